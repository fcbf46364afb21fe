/*
 * Periodically validates a concurrent-access session through the repository and publishes each
 * result on a shared flow. start stores the user, session and category parameters, cancels any
 * running ping loop and launches a new one in the caller's scope. keepAlive runs a one-off check
 * with the last stored parameters. Both paths emit to the same flow. A ForceLogout result ends the
 * loop until start is called again.
 */
package it.rcs.corriere.core.data.concurrent.manager

import android.util.Log
import it.rcs.corriere.core.domain.concurrent.controller.ConcurrentAccessController
import it.rcs.corriere.core.domain.concurrent.model.ConcurrentSessionEvent
import it.rcs.corriere.core.domain.concurrent.repository.ConcurrentAccessRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow

private const val TAG = "ConcurrentController"

class ConcurrentAccessControllerImpl(
    private val concurrentAccessRepository: ConcurrentAccessRepository,
) : ConcurrentAccessController {

    private data class PingParams(
        val userId: String,
        val sessionId: String,
        val categoryId: String,
        val createJwtUrl: String?,
    )

    /**
     * With no replay and one extra slot that drops the oldest value, emit never suspends, a slow
     * collector gets the newest event, and events emitted with no collector are lost.
     */
    private val _sessionEvents = MutableSharedFlow<ConcurrentSessionEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val sessionEvents: SharedFlow<ConcurrentSessionEvent> =
        _sessionEvents.asSharedFlow()

    private var pingJob: Job? = null
    private var currentParams: PingParams? = null

    override fun start(
        scope: CoroutineScope,
        intervalMs: Long,
        userId: String,
        sessionId: String,
        categoryId: String,
        createJwtUrl: String?,
    ) {
        // Parameters are set before stop, which only cancels the job, so they stay available to
        // keepAlive after stopping.
        currentParams = PingParams(userId, sessionId, categoryId, createJwtUrl)
        stop()
        pingJob = scope.launch {
            while (isActive) {
                // Waiting first means the first ping goes out intervalMs after start, not
                // immediately.
                delay(intervalMs)
                val params = currentParams ?: break
                Log.d(TAG, "Sending concurrent access ping for userId=${params.userId}")
                val result = concurrentAccessRepository.validateSession(
                    params.userId, params.sessionId, params.categoryId, params.createJwtUrl
                )
                Log.d(TAG, "Ping result: $result")
                _sessionEvents.emit(result)
                if (result == ConcurrentSessionEvent.ForceLogout) break
            }
        }
    }

    override fun stop() {
        pingJob?.cancel()
        pingJob = null
    }

    override suspend fun keepAlive(): ConcurrentSessionEvent {
        // Before any start call no request is made and the session is reported valid.
        val params = currentParams ?: return ConcurrentSessionEvent.SessionValid
        val result = concurrentAccessRepository.keepAlive(
            params.userId, params.sessionId, params.categoryId, params.createJwtUrl
        )
        _sessionEvents.emit(result)
        return result
    }
}
