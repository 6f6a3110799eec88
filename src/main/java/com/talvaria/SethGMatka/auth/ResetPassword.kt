package com.talvaria.SethGMatka.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.AuthViewModel

@Composable
fun ResetPassword(navController: NavController, authViewModel: AuthViewModel) {
    Text("Reset Password")
}
