package com.d_shield_parent.presentation.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController


@Composable
fun WinningHistoryScreen(navController: NavController, token: String?) {
    Text("Winning History")
}
