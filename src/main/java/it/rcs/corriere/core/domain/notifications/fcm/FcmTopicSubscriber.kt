package it.rcs.corriere.core.domain.notifications.fcm

/**
 * Abstracts Firebase Cloud Messaging topic subscription for the domain layer.
 */
interface FcmTopicSubscriber {
    /**
     * Both calls report errors through Result, leaving retry or ignore to callers.
     */
    suspend fun subscribe(topic: String): Result<Unit>
    suspend fun unsubscribe(topic: String): Result<Unit>
}
