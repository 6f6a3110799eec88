package com.talvaria.SethGMatka.Dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel

@Composable
fun BankDetailsScreen(navController: NavController) {
    val token = TokenManager.getToken(LocalContext.current).orEmpty()
    val vm: BankDetailsViewModel = viewModel()
    val saved by vm.savedBankState.collectAsState()
    val request by vm.requestState.collectAsState()
    var bankName by remember { mutableStateOf("") }
    var accountNumber by remember { mutableStateOf("") }
    var ifscCode by remember { mutableStateOf("") }

    LaunchedEffect(Unit) { vm.fetchBankDetails(token) }
    LaunchedEffect(saved) {
        (saved as? BankDetailsViewModel.SavedBankState.Loaded)?.let {
            bankName = it.bankName; accountNumber = it.accountNumber; ifscCode = it.ifscCode
        }
    }
    DisposableEffect(Unit) { ResetBankStateOnDispose(vm) }

    BankPage("Bank Details", navController) {
        WithdrawTextField(bankName, "Bank Name") { bankName = it }
        WithdrawTextField(accountNumber, "Account Number") { accountNumber = it }
        WithdrawTextField(ifscCode, "IFSC Code") { ifscCode = it.uppercase() }
        SubmitButton("Save", request) { vm.saveBankDetails(token, bankName.trim(), accountNumber.trim(), ifscCode.trim()) }
        RequestMessage(null, request)
    }
}
