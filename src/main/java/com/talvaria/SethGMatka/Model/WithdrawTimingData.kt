/*
 * Holds the withdraw window's start and end times, both as strings.
 */
package com.talvaria.SethGMatka.Model

data class WithdrawTimingData(
    val withdraw_start_time: String,
    val withdraw_end_time: String
)
