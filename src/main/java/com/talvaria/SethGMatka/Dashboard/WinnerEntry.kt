/*
 * Private record pairing a winner's name, game and whole-number amount.
 */
package com.talvaria.SethGMatka.Dashboard

private data class WinnerEntry(
    val name: String,
    val game: String,
    val amount: Int
)
