package com.talvaria.SethGMatka.Model

/**
 * Notification Action Response
 */
data class NotificationActionResponse(
    val status: Boolean,
    val message: String?
)
