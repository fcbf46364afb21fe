/*
 * Contract for session checks: start receives a coroutine scope, an interval in milliseconds and
 * session identifiers, and outcomes are exposed as events.
 */
package it.rcs.corriere.core.domain.concurrent.controller

import it.rcs.corriere.core.domain.concurrent.model.ConcurrentSessionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

interface ConcurrentAccessController {
    val sessionEvents: SharedFlow<ConcurrentSessionEvent>
    fun start(
        scope: CoroutineScope,
        intervalMs: Long,
        userId: String,
        sessionId: String,
        categoryId: String,
        createJwtUrl: String?,
    )
    fun stop()
    /**
     * Returns a single outcome directly rather than through the event flow.
     */
    suspend fun keepAlive(): ConcurrentSessionEvent
}
