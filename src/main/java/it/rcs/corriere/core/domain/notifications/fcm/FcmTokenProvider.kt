package it.rcs.corriere.core.domain.notifications.fcm

/**
 * Abstracts Firebase Cloud Messaging token retrieval for the domain layer.
 */
interface FcmTokenProvider {
    /**
     * Failure comes back inside the Result, so callers check it rather than catching.
     */
    suspend fun currentToken(): Result<String>
}
