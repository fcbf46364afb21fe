/*
 * Turns a suspending permission request into a signal on requests, then suspends until
 * completeRequest delivers the answer through a shared atomic slot that holds at most one pending
 * deferred.
 */
package it.rcs.corriere.userlocal.permission

import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionRequester
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LocationPermissionLauncherBridge : LocationPermissionRequester {
    /**
     * The single extra buffer slot lets emit return at once when a collector is still busy.
     */
    private val _requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val requests: SharedFlow<Unit> = _requests.asSharedFlow()

    private val pending = AtomicReference<CompletableDeferred<Boolean>?>(null)

    override suspend fun requestPermission(): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        // A request still waiting is answered as denied before the new one starts
        pending.getAndSet(deferred)?.complete(false)
        _requests.emit(Unit)
        return try {
            deferred.await()
        } finally {
            // Clears the slot only if it still holds this request, so any newer caller's deferred
            // stays intact.
            pending.compareAndSet(deferred, null)
        }
    }

    fun completeRequest(granted: Boolean) {
        pending.getAndSet(null)?.complete(granted)
    }
}
