package com.talvaria.SethGMatka.Dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.talvaria.SethGMatka.R

@Composable
fun HowToPlayScreen(navController: NavController) {
    InfoPage(navController, "How to Play") { Text(stringResource(R.string.how_to_play), color = Color.White) }
}
