package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.talvaria.SethGMatka.R

@Composable
fun PrivacyPolicyScreen(navController: NavController) {
    InfoPage(navController, "Privacy Policy") { Text(stringResource(R.string.privacy_policy), color = Color.White) }
}
