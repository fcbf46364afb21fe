/*
 * Subscribes and unsubscribes FCM topics by awaiting the FirebaseMessaging task under a time limit
 * and turning the outcome into a Result. Both methods take the same path: they await inside
 * withTimeoutOrNull and treat a null result as a timeout. They then log and return success or
 * failure, while coroutine cancellation is rethrown to the caller.
 */
package it.rcs.corriere.core.notifications.fcm

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicSubscriber
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Topic failures, including operations that don't complete within [TOPIC_TIMEOUT_MS], are logged
 * and returned as Result.failure rather than thrown; only coroutine cancellation escapes.
 */
class FirebaseTopicSubscriber(private val firebaseMessaging: FirebaseMessaging) : FcmTopicSubscriber {

    override suspend fun subscribe(topic: String): Result<Unit> = try {
        // The block ends in Unit so its value is non-null. A null from withTimeoutOrNull can then
        // only mean the 10-second limit passed, and that becomes a TimeoutException caught below.
        withTimeoutOrNull(TOPIC_TIMEOUT_MS) { firebaseMessaging.subscribeToTopic(topic).await(); Unit }
            ?: throw TimeoutException("FCM subscribe did not complete: $topic")
        Log.d(TAG, "FCM subscribed: $topic")
        Result.success(Unit)
    } catch (cancellationException: CancellationException) {
        // This is rethrown before the generic Exception catch so a cancelled caller stops instead
        // of receiving a failure Result.
        throw cancellationException
    } catch (exception: Exception) {
        Log.w(TAG, "FCM subscribe failed: $topic", exception)
        Result.failure(exception)
    }

    override suspend fun unsubscribe(topic: String): Result<Unit> = try {
        withTimeoutOrNull(TOPIC_TIMEOUT_MS) { firebaseMessaging.unsubscribeFromTopic(topic).await(); Unit }
            ?: throw TimeoutException("FCM unsubscribe did not complete: $topic")
        Log.d(TAG, "FCM unsubscribed: $topic")
        Result.success(Unit)
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (exception: Exception) {
        Log.w(TAG, "FCM unsubscribe failed: $topic", exception)
        Result.failure(exception)
    }

    private companion object {
        const val TAG = "FirebaseTopicSubscriber"
        // A topic operation that can't complete (no Play services) ends as a failure after this.
        const val TOPIC_TIMEOUT_MS = 10_000L
    }
}
