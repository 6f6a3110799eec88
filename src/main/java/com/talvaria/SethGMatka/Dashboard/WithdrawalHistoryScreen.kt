/*
 * Lists past withdrawal requests through HistoryList, using the token stored on the device rather
 * than a passed one.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.TokenManager
import com.talvaria.SethGMatka.network.WithdrawalItem


@Composable
fun WithdrawalHistoryScreen(navController: NavController) {
    val token = TokenManager.getToken(LocalContext.current).orEmpty()
    // Rows show the bank name and only the account number's last four characters, e.g. "123456789"
    // gives "6789"; null fields print as empty text.
    HistoryList<WithdrawalItem>("Withdraw History", "No withdrawals yet", { navController.popBackStack() }, { fetchWithdrawals(token) }) { list ->
        items(list) { w ->
            HistoryRow("${w.bank_name.orEmpty()} ${w.account_number.orEmpty().takeLast(4)}", "${w.status.orEmpty()} • ${w.created_at}", money(w.amount), brightCyan)
        }
    }
}
