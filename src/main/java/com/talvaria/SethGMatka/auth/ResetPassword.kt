/*
 * Sets a new password in the reset flow after two local checks, then leaves the flow for the
 * success screen.
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.AuthViewModel

@Composable
fun ResetPassword(navController: NavController, authViewModel: AuthViewModel) {
    var password by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    AuthPage(authViewModel, "Reset Password", "Save Password", {
        // Popping through "forgotpassword" inclusive removes every screen of the flow, so back
        // from the success screen cannot return to it.
        navController.navigate("resetsuccess") { popUpTo("forgotpassword") { inclusive = true } }
    }, {
        when {
            // Length is checked first: "abc" typed twice reports the length rule, not a match.
            password.length < 6 -> "Password must be at least 6 characters"
            password != confirm -> "Passwords do not match"
            else -> { authViewModel.resetPassword(password); null }
        }
    }) {
        AuthField(password, "New Password", { password = it }, secret = true)
        AuthField(confirm, "Confirm Password", { confirm = it }, secret = true)
    }
}
