/*
 * Contract for fetching a user's custom variables as a string map, with failures reported as
 * Result values.
 */
package it.rcs.corriere.core.piano.customvariables.api

interface CustomVariablesApi {
    suspend fun getCustomVariables(
        userId: String,
        deviceId: String,
        sessionId: String?,
        rcsLogin: String?,
        pids: String?,
        onlyAlive: Boolean,
    ): Result<Map<String, String>>
}
