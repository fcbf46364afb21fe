/*
 * Fetches the current FCM registration token from the default FirebaseMessaging instance and
 * returns it as a Result. invoke awaits the token through awaitFcmToken, which suspends until the
 * Firebase task's completion listener hands the task to completeContinuation. That method resumes
 * the coroutine with the token or an exception. invoke then logs and wraps either outcome,
 * rethrowing cancellation.
 */
package it.rcs.corriere.core.notifications.fcm.usecase

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import it.rcs.corriere.core.notifications.fcm.toFcmTokenLogPrefix
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class RefreshFcmTokenUseCase {

    suspend operator fun invoke(): Result<String> = try {
        val token = awaitFcmToken()
        Log.d(TAG, "FCM token refreshed (prefix=${token.toFcmTokenLogPrefix()}).")

        Result.success(token)
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (exception: Exception) {
        Log.w(TAG, "FCM token refresh failed.", exception)
        Result.failure(exception)
    }

    /**
     * No cancellation handler is registered, so cancelling the caller leaves the Firebase task
     * running, and its listener still fires later.
     */
    private suspend fun awaitFcmToken(): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance()
            .token
            .addOnCompleteListener { task -> completeContinuation(continuation, task) }
    }

    /**
     * A successful task with a null token and a failed task with no exception both become an
     * IllegalStateException. The waiting coroutine therefore always resumes with a non-null token
     * or a throwable.
     */
    private fun completeContinuation(
        continuation: CancellableContinuation<String>,
        task: Task<String?>,
    ) {

        // The continuation may already have been cancelled or resumed.
        if (!continuation.isActive) {
            return
        }

        if (task.isSuccessful) {

            val token = task.result
            if (token != null) {
                continuation.resume(token)
            } else {
                continuation.resumeWithException(
                    IllegalStateException("FCM token is null on successful task."),
                )
            }
        } else {
            val exception = task.exception
            continuation.resumeWithException(
                exception ?: IllegalStateException("FCM token task failed without exception."),
            )
        }
    }

    private companion object {
        const val TAG = "RefreshFcmTokenUseCase"
    }
}
