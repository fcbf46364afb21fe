package it.rcs.corriere.core.piano.usermanager.repository

import it.rcs.corriere.core.piano.usermanager.model.SignedUpClubValue

/**
 * Contract for the runa-gated [SignedUpClubValue] source loaded from `GET /club/{runaId}`.
 */
interface SignedUpClubRepository {

    /**
     * Returns the cached or stored [SignedUpClubValue] for [runaId]. On a miss a remote fetch is
     * started in the background and [SignedUpClubValue.False] is returned.
     */
    suspend fun getCluster(runaId: String): SignedUpClubValue
}
