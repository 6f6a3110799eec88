/*
 * Collects the name, mobile number and password for a new account and hands registration to
 * AuthViewModel through the shared AuthPage.
 */
package com.talvaria.SethGMatka.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.talvaria.SethGMatka.auth.AuthField
import com.talvaria.SethGMatka.auth.AuthPage
import com.talvaria.SethGMatka.viewModel.AuthViewModel

@Composable
fun SignupScreen(navController: NavController) {
    val vm: AuthViewModel = viewModel()
    var name by remember { mutableStateOf("") }
    var mobile by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    AuthPage(vm, "Create Account", "Register", { navController.popBackStack() }, {
        // The checks run in order, and only the first failure is returned for display. A null
        // result means the form passed and register has already been called. The mobile number is
        // checked only for length, and only the name is trimmed.
        when {
            name.isBlank() -> "Enter your name"
            mobile.length != 10 -> "Enter a valid 10-digit number"
            password.length < 6 -> "Password must be at least 6 characters"
            else -> { vm.register(name.trim(), mobile, password); null }
        }
    }) {
        AuthField(name, "Full Name", { name = it })
        AuthField(mobile, "Mobile Number", { mobile = it }, digits = 10)
        AuthField(password, "Password", { password = it }, secret = true)
    }
}
