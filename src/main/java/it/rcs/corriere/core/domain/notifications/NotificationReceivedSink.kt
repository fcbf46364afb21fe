package it.rcs.corriere.core.domain.notifications

/**
 * Port through which every received push is handed on.
 */
interface NotificationReceivedSink {
    /**
     * Suspending, so callers need a coroutine; both Editorial and Promotional payloads arrive
     * through this one method.
     */
    suspend fun onReceived(payload: NotificationPayload)
}
