package it.rcs.corriere.core.notifications.fcm

/**
 * Number of leading token characters included in diagnostic logs, so the full
 * FCM token is not written to Logcat.
 */
private const val TOKEN_LOG_PREFIX_LEN = 8

/**
 * Truncates an FCM token to its [TOKEN_LOG_PREFIX_LEN]-character prefix followed by `...`,
 * suitable for diagnostic logs. A shorter token is kept whole, still followed by `...`.
 */
fun String.toFcmTokenLogPrefix(): String = "${take(TOKEN_LOG_PREFIX_LEN)}..."
