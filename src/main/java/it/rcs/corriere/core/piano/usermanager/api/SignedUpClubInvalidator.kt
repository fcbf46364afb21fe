package it.rcs.corriere.core.piano.usermanager.api

/**
 * Clears the cached club state when the session changes.
 */
interface SignedUpClubInvalidator {
    /** Invalida la cache al login. */
    suspend fun invalidateOnLogin(runaId: String)

    /** Invalida la cache al logout. */
    fun invalidateOnLogout()
}
