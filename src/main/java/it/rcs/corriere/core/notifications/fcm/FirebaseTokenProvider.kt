/*
 * Fetches the current FCM token by suspending on the Firebase Task, and maps every outcome to a
 * Result. A non-blank token becomes success, while a null or blank token or any thrown exception
 * becomes a logged failure.
 */
package it.rcs.corriere.core.notifications.fcm

import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

import it.rcs.corriere.core.domain.notifications.fcm.FcmTokenProvider

import java.util.concurrent.CancellationException

import kotlinx.coroutines.tasks.await

/**
 * Concrete [FcmTokenProvider] backed by `FirebaseMessaging.getToken()`.
 *
 * Errors, including a null or blank token, are surfaced as `Result.failure`;
 * cancellation is rethrown.
 */
class FirebaseTokenProvider(
    private val firebaseMessaging: FirebaseMessaging,
) : FcmTokenProvider {

    override suspend fun currentToken(): Result<String> = try {
        val task = firebaseMessaging.getToken()
        val token = task.await()
        when {
            // Example: a token of "" or "   " takes this branch, so callers never receive a blank
            // success.
            token.isNullOrBlank() -> {
                Log.w(TAG, "FCM token is null or blank.")
                Result.failure(IllegalStateException("FCM token is null or blank."))
            }
            else -> Result.success(token)
        }
    } catch (cancellation: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating instead of turning it into a failure
        // Result; this catch must stay ahead of the generic Exception one.
        throw cancellation
    } catch (exception: Exception) {
        Log.w(TAG, "Failed to retrieve FCM token.", exception)
        Result.failure(exception)
    }

    private companion object {
        const val TAG = "FirebaseTokenProvider"
    }
}
