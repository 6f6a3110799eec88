package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.ProfileViewModel

@Composable
fun NotificationScreen(navController: NavController, viewModel: ProfileViewModel) {
    Text("Notifications")
}
