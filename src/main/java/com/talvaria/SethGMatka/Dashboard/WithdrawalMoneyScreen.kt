/*
 * Runs the withdrawal form: on entry it fetches the profile and the saved bank details, copies any
 * saved details into editable fields, and checks the typed amount and fields locally before
 * calling BankDetailsViewModel.withdraw. The view model's requestState drives both the submit
 * button, which is disabled while a request is loading, and the message under the form. A success
 * clears the amount and reloads the profile. BankPage, SubmitButton, RequestMessage and
 * WithdrawTextField are the shared pieces of this page.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel
import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel.RequestState
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

@Composable
fun WithdrawalMoneyScreen(navController: NavController) {
    val token = TokenManager.getToken(LocalContext.current).orEmpty()
    val vm: BankDetailsViewModel = viewModel()
    val profileViewModel: ProfileViewModel = viewModel()
    val saved by vm.savedBankState.collectAsState()
    val request by vm.requestState.collectAsState()
    val profile by profileViewModel.profileState.collectAsState()
    var bankName by remember { mutableStateOf("") }
    var accountNumber by remember { mutableStateOf("") }
    var ifscCode by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    // Falls back to 0.0 until the profile has loaded successfully, so any amount fails the balance
    // check until then.
    val balance = (profile as? ProfileViewModel.ProfileState.Success)?.data?.data?.withdrawable_amount ?: 0.0

    // Keyed on Unit, so both fetches run once when the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        profileViewModel.fetchProfile(token)
        vm.fetchBankDetails(token)
    }
    // Each new saved state that is Loaded overwrites all three fields, replacing anything the user
    // has typed.
    LaunchedEffect(saved) {
        (saved as? BankDetailsViewModel.SavedBankState.Loaded)?.let {
            bankName = it.bankName; accountNumber = it.accountNumber; ifscCode = it.ifscCode
        }
    }
    // Runs only when request changes, so one success clears the amount and refetches the balance
    // once.
    LaunchedEffect(request) {
        if (request is RequestState.Success) { amount = ""; profileViewModel.fetchProfile(token) }
    }
    // The handler that ResetBankStateOnDispose returns runs when this screen leaves composition.
    DisposableEffect(Unit) { ResetBankStateOnDispose(vm) }

    BankPage("Withdraw Money", navController) {
        Text("Withdrawable Balance: ${money(balance)}", color = liveGreen, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Column(Modifier.fillMaxWidth().background(cardNavy)) {
            BankDetailsCardContent(saved, bankName, accountNumber, ifscCode, { bankName = it }, { accountNumber = it }, { ifscCode = it })
        }
        WithdrawTextField(amount, "Amount") { amount = it }
        SubmitButton("Submit Request", request) {
            // Non-numeric text parses to 0.0, so "abc" and "" both get "Enter a valid amount".
            val value = amount.toDoubleOrNull() ?: 0.0
            // Checks run in order and stop at the first failure: with a balance of 300, "500"
            // reports the balance message even if the bank fields are blank.
            error = when {
                value <= 0 -> "Enter a valid amount"
                value > balance -> "Amount is more than your withdrawable balance"
                listOf(bankName, accountNumber, ifscCode).any { it.isBlank() } -> "Please fill in all bank details"
                else -> null
            }
            // The request is sent only when every check passed; error is recomputed on each tap,
            // so an old message clears.
            if (error == null) vm.withdraw(token, value, bankName, accountNumber, ifscCode)
        }
        RequestMessage(error, request)
    }
}

/** A titled page with a back arrow, its content in a scrolling column. */
@Composable
fun BankPage(title: String, navController: NavController, content: @Composable ColumnScope.() -> Unit) {
    // Scroll comes before padding in the chain, so the padding scrolls with the content.
    Column(
        Modifier.fillMaxSize().background(pageNavy).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.ArrowBack, "Back", tint = Color.White, modifier = Modifier.clickable { navController.popBackStack() })
            Text(title, color = amber, fontFamily = InterFamily, fontWeight = FontWeight.Bold, fontSize = 18.sp, modifier = Modifier.padding(start = 12.dp))
        }
        content()
    }
}

@Composable
fun SubmitButton(label: String, request: RequestState, onClick: () -> Unit) {
    // Disabled while a request is Loading, so repeated taps cannot send a second request before
    // the first ends.
    Button(
        onClick, Modifier.fillMaxWidth(), enabled = request !is RequestState.Loading,
        colors = ButtonDefaults.buttonColors(containerColor = amber, contentColor = Color.Black)
    ) { Text(label, fontWeight = FontWeight.Bold) }
}

/** A check's message, else the server's answer to the last request. */
@Composable
fun RequestMessage(error: String?, request: RequestState) {
    // A local check message outranks the request's outcome; with neither, the early return draws
    // nothing.
    val (text, color) = when {
        error != null -> error to Color(0xFFFF5252)
        request is RequestState.Error -> request.message to Color(0xFFFF5252)
        request is RequestState.Success -> request.message to liveGreen
        else -> return
    }
    Text(text, color = color, fontSize = 14.sp)
}

@Composable
fun WithdrawTextField(value: String, label: String, onChange: (String) -> Unit) {
    // Any text is accepted here; the amount is only parsed on submit.
    OutlinedTextField(
        value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedLabelColor = brightCyan, unfocusedLabelColor = Color.White.copy(alpha = .7f))
    )
}
