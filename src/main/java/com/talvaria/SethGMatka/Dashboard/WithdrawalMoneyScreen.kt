package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController


@Composable
fun WithdrawalMoneyScreen(navController: NavController) {
    Text("Withdrawal")
}

@Composable
fun WithdrawTextField(value: String, label: String, onChange: (String) -> Unit) {
    androidx.compose.material3.OutlinedTextField(value, onChange, label = { Text(label) })
}
