package it.rcs.corriere.core.notifications.parser

/**
 * Optional display block from an FCM message.
 */
data class FcmDisplayNotification(
    val title: String? = null,
    val body: String? = null,
    val imageUrl: String? = null,
)
