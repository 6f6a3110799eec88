package com.talvaria.SethGMatka.Dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.InfoApi

/** Each game's past results, by date. */
@Composable
fun ChartScreen(navController: NavController) {
    val context = LocalContext.current
    val chart = loadInfo { ApiClient.create(context, InfoApi::class.java).chart(it).data.orEmpty() }
    InfoPage(navController, "Chart") {
        InfoLoaded(chart) { games ->
            games.forEach { game ->
                Text(game.game_name, color = brightCyan, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
                game.results.forEach { InfoRow(it.date, it.result) }
            }
        }
    }
}
