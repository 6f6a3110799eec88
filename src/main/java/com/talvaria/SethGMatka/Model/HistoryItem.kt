package com.talvaria.SethGMatka.Model

/** One placed bid, as the bid history lists it. */
data class HistoryItem(
    val id: Int,
    val game_name: String,
    val bet_type: String,
    val number: String,
    val amount: Double,
    val created_at: String
)
