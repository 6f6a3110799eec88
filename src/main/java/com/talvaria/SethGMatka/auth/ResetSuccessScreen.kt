/*
 * Shows the end of the password reset, with one button that returns to login and discards the
 * screens behind it.
 */
package com.talvaria.SethGMatka.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

@Composable
fun ResetSuccessScreen(navController: NavController) {
    // Centred both ways; nothing scrolls, so the content must fit the screen.
    Column(
        Modifier.fillMaxSize().background(Color.White).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center
    ) {
        Text("✅", fontSize = 48.sp)
        Text("Password Reset Successful", color = LRed, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text("Login with your mobile number", color = Color(0xFF888888), fontSize = 13.sp)
        Spacer(Modifier.height(24.dp))
        // popUpTo(0) inclusive clears the whole back stack, so login becomes the only entry and
        // back cannot return here.
        Button(
            { navController.navigate("login") { popUpTo(0) { inclusive = true } } },
            Modifier.fillMaxWidth().height(52.dp), shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = LRed)
        ) { Text("Back to Login", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
    }
}
