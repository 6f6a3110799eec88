package com.d_shield_parent.presentation.auth

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Dashboard.HistoryItemsContent
import com.talvaria.SethGMatka.Dashboard.HistoryList
import com.talvaria.SethGMatka.Model.HistoryItem


@Composable
fun WinningHistoryScreen(navController: NavController, token: String?) {
    HistoryList<HistoryItem>("Winning History", "No wins yet", { navController.popBackStack() }, { fetchWins(token.orEmpty()) }) { list ->
        items(list.size) { i -> HistoryItemsContent(list)(this, i) }
    }
}
