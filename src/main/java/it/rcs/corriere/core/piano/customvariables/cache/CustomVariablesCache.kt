package it.rcs.corriere.core.piano.customvariables.cache

/**
 * clearAndAwait defaults to the synchronous clear; override it when clearing must suspend.
 */
interface CustomVariablesCache {
    suspend fun get(
        userId: String,
        deviceId: String,
        sessionId: String?,
        rcsLogin: String?,
        pids: String?,
        onlyAlive: Boolean,
    ): Result<Map<String, String>>

    /**
     * Clears the cached values.
     */
    fun clear()

    /**
     * Suspending variant of [clear]; by default it just calls [clear].
     */
    suspend fun clearAndAwait() = clear()
}
