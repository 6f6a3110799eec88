package com.talvaria.SethGMatka.Dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.talvaria.SethGMatka.network.ApiClient
import com.talvaria.SethGMatka.network.InfoApi

/** What each bet type pays. */
@Composable
fun GameRatesScreen(navController: NavController) {
    val context = LocalContext.current
    val rates = loadInfo { ApiClient.create(context, InfoApi::class.java).rates(it).data.orEmpty() }
    InfoPage(navController, "Game Rates") {
        InfoLoaded(rates) { list -> list.forEach { InfoRow(it.bet_type, it.rate) } }
    }
}
