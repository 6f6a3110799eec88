/*
 * Lists the user's transactions through HistoryList, fetched with the given token, each row signed
 * and coloured by its type.
 */
package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.talvaria.SethGMatka.network.TransactionItem


@Composable
fun TransactionScreen(navController: NavController, authToken: String) {
    HistoryList<TransactionItem>("Transactions", "No transactions yet", { navController.popBackStack() }, { fetchTransactions(authToken) }) { list ->
        items(list) { t ->
            val credit = t.type == "credit"
            // Only type "credit" gets "+" and liveGreen; any other type shows "-" in red. A null
            // description falls back to the type.
            HistoryRow(t.description ?: t.type, t.created_at, (if (credit) "+" else "-") + money(t.amount), if (credit) liveGreen else Color(0xFFFF5252))
        }
    }
}
