package it.rcs.corriere.core.domain.piano

interface PianoUserTokenProvider {

    /**
     * Retrieves the JWT token of the user.
     */
    suspend fun getUserJwtToken(): String?
}
