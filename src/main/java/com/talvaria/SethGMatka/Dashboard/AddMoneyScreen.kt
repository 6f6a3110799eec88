package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController


@Composable
fun AddMoneyScreen(navController: NavController) {
    Text("Add Money")
}

val AMBlue = androidx.compose.ui.graphics.Color(0xFF1565C0)

@Composable
fun NoticePoint(icon: String, text: String, color: androidx.compose.ui.graphics.Color) {
    Text("$icon $text", color = color)
}
