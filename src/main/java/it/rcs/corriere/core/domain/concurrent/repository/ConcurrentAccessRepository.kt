/*
 * Repository contract in which keepAlive and validateSession take the same identifiers and an
 * optional JWT URL and return a session event.
 */
package it.rcs.corriere.core.domain.concurrent.repository

import it.rcs.corriere.core.domain.concurrent.model.ConcurrentSessionEvent

interface ConcurrentAccessRepository {
    suspend fun keepAlive(userId: String, sessionId: String, categoryId: String, createJwtUrl: String?): ConcurrentSessionEvent
    suspend fun validateSession(userId: String, sessionId: String, categoryId: String, createJwtUrl: String?): ConcurrentSessionEvent
    /**
     * Reports its outcome as a Result instead of a session event.
     */
    suspend fun logoutDevice(userId: String, sessionId: String, rcsLogin: String): Result<Unit>
}
