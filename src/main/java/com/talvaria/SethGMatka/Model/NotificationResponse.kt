package com.talvaria.SethGMatka.Model

/**
 * Notification List Response
 */
data class NotificationResponse(
    val status: Boolean,
    val message: String?,
    val data: List<NotificationItem>?
)
