/*
 * Checks the reset OTP and, when the view model accepts it, moves on to "resetpassword".
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.talvaria.SethGMatka.viewModel.AuthViewModel

@Composable
fun VerifyOtpScreen(navController: NavController, authViewModel: AuthViewModel) {
    var otp by remember { mutableStateOf("") }
    AuthPage(authViewModel, "Verify OTP", "Verify", { navController.navigate("resetpassword") }, {
        // AuthField admits at most six digits, so only an exactly complete code is sent.
        if (otp.length != 6) "Enter all 6 digits" else { authViewModel.verifyResetOtp(otp); null }
    }) {
        // The number comes from the view model's resetMobile, shown after a fixed +91 prefix.
        Text("OTP sent to +91 ${authViewModel.resetMobile}", color = Color(0xFF888888))
        AuthField(otp, "OTP", { otp = it }, digits = 6)
    }
}
