package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.talvaria.SethGMatka.Model.HistoryItem

@Composable
fun HistoryScreen(token: String, onBack: () -> Unit) {
    Text("Bid History")
}

@Composable
fun HistoryCard(item: HistoryItem) {
    Text(item.game_name)
}
