/*
 * Holds a user's profile; phone, status and all three balance amounts are nullable.
 */
package com.talvaria.SethGMatka.Model

data class ProfileData(
    val name: String,
    val password: String,
    val phone: String?,
    val customer_id: String,
    val wallet_amount: Double?,
    val withdrawable_amount: Double?,
    val unplayed_balance: Double?,
    val status: String?
)
