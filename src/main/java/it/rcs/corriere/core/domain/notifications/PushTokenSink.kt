package it.rcs.corriere.core.domain.notifications

/**
 * Port that forwards a freshly issued (or rotated) push token.
 */
interface PushTokenSink {
    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun onNewToken(token: String)
}
