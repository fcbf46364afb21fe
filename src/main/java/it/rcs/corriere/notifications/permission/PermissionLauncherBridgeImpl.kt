package it.rcs.corriere.notifications.permission

import it.rcs.corriere.core.notifications.permission.PermissionLauncherBridge
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Implementation of the [PermissionLauncherBridge] port. */
class PermissionLauncherBridgeImpl : PermissionLauncherBridge {

    /**
     * Permission-launch events, with one extra buffer slot so [requestPermission] can emit
     * without suspending while a collector is busy.
     */
    private val _requests = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * There is no replay, so a permission emitted while nothing is collecting is not kept.
     */
    override val requests: SharedFlow<String> = _requests.asSharedFlow()

    /** The in-flight request's deferred result, or `null` when idle. */
    private val pending = AtomicReference<CompletableDeferred<Boolean>?>(null)

    override suspend fun requestPermission(permission: String): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        // Replace-and-reject any stale in-flight request so a new launch can proceed.
        pending.getAndSet(deferred)?.complete(false)
        // Store the pending deferred BEFORE emitting: the collector may launch and complete
        // the request before emit() returns.
        _requests.emit(permission)
        try {
            // Suspends until completeRequest or a newer request resolves it; cancellation still
            // runs the cleanup below.
            return deferred.await()
        } finally {
            // Clear ONLY this caller's deferred, so a newer in-flight request is not wiped out.
            pending.compareAndSet(deferred, null)
        }
    }

    /**
     * Takes the deferred atomically, so with nothing pending, or on a second call, this does
     * nothing.
     */
    override fun completeRequest(granted: Boolean) {
        pending.getAndSet(null)?.complete(granted)
    }
}
