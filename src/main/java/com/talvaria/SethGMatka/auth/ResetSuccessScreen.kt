package com.talvaria.SethGMatka.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController


@Composable
fun ResetSuccessScreen(navController: NavController) {
    Text("Password Reset")
}
