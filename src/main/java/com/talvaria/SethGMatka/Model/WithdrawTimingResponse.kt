/*
 * Pairs a success flag with withdraw timing data that may be null.
 */
package com.talvaria.SethGMatka.Model

data class WithdrawTimingResponse(
    val success: Boolean,
    val data: WithdrawTimingData?
)
