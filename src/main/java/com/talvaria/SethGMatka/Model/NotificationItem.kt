package com.talvaria.SethGMatka.Model

/**
 * Single Notification Item
 */
data class NotificationItem(
    val id: Int,
    val title: String,
    val message: String,
    val type: String?,
    val status: String?,
    val is_read: Int,
    val created_at: String?,
    val updated_at: String?
)
