package com.talvaria.SethGMatka.Model

/**
 * Notification Fetch Request
 */
data class NotificationFetchRequest(
    val user_id: Int
)
