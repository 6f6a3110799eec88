package com.talvaria.SethGMatka.Model

/** One game of the home feed; status "open" means bets are taken now. */
data class GameData(
    val id: Int,
    val game_name: String,
    val status: String,
    val open_time: String?,
    val close_time: String?,
    val result: String?
)
