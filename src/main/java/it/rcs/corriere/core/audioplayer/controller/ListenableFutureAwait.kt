package it.rcs.corriere.core.audioplayer.controller

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Attende il risultato del future.
 * Se la coroutine viene cancellata, invoca [onCancelled] sul future; se il valore arriva
 * quando la coroutine è già stata cancellata, viene passato a [releaseLate].
 */
internal suspend fun <T> ListenableFuture<T>.awaitReleasing(
    onCancelled: (ListenableFuture<T>) -> Unit,
    releaseLate: (T) -> Unit,
): T = suspendCancellableCoroutine { cont ->
    val future = this@awaitReleasing
    // The direct executor runs the listener on the completing thread, or at once if the future is
    // already done.
    future.addListener(
        {
            val getResult = runCatching { future.get() }
            // A failed get resumes with its exception. A value arriving after cancellation goes to
            // releaseLate.
            getResult
                .onSuccess { value ->
                    cont.resume(value) { _, _, _ -> releaseLate(value) }
                }
                .onFailure { cont.resumeWithException(it) }
        },
        MoreExecutors.directExecutor(),
    )
    cont.invokeOnCancellation { onCancelled(future) }
}
