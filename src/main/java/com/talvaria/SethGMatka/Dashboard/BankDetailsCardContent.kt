/*
 * Renders the bank-details part of a card, choosing its body from the saved-bank loading state: a
 * spinner while loading, and otherwise three editable fields for bank name, account number and
 * IFSC code. The caller owns all field text: values come in as parameters and each edit goes out
 * through the matching callback. The error state adds a short notice above the same fields.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvaria.SethGMatka.viewModel.BankDetailsViewModel

@Composable
fun BankDetailsCardContent(
    savedBankState:   BankDetailsViewModel.SavedBankState,
    bankName:         String,
    accountNumber:    String,
    ifscCode:         String,
    onBankNameChange: (String) -> Unit,
    onAccountChange:  (String) -> Unit,
    onIfscChange:     (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text("Bank Details", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 12.dp))

        // While the state is Loading only the spinner is shown, so the fields cannot be edited
        // until it changes.
        when (savedBankState) {
            is BankDetailsViewModel.SavedBankState.Loading -> {
                Box(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp), color = Color.White, strokeWidth = 2.dp)
                }
            }
            is BankDetailsViewModel.SavedBankState.Error -> {
                Text("No saved bank details found. Please enter manually.", color = Color.White.copy(alpha = .8f), fontSize = 12.sp, modifier = Modifier.padding(bottom = 10.dp))
                WithdrawTextField(bankName, "Bank Name") { onBankNameChange(it) }
                Spacer(Modifier.height(10.dp))
                WithdrawTextField(accountNumber, "Account Number") { onAccountChange(it) }
                Spacer(Modifier.height(10.dp))
                // IFSC input is uppercased before it reaches the callback, so typing "sbin0001234"
                // sends "SBIN0001234"; bank name and account number pass through unchanged.
                WithdrawTextField(ifscCode, "IFSC Code") { onIfscChange(it.uppercase()) }
            }
            else -> {
                WithdrawTextField(bankName, "Bank Name") { onBankNameChange(it) }
                Spacer(Modifier.height(10.dp))
                WithdrawTextField(accountNumber, "Account Number") { onAccountChange(it) }
                Spacer(Modifier.height(10.dp))
                WithdrawTextField(ifscCode, "IFSC Code") { onIfscChange(it.uppercase()) }
            }
        }
    }
}
