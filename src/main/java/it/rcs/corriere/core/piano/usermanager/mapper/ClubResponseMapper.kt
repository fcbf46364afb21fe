/*
 * Turns the cluster string of a User Manager response into a SignedUpClubValue; map only unwraps
 * the DTO and delegates to mapCluster.
 */
package it.rcs.corriere.core.piano.usermanager.mapper

import it.rcs.corriere.core.piano.usermanager.model.ClubResponseDto
import it.rcs.corriere.core.piano.usermanager.model.SignedUpClubValue

internal object ClubResponseMapper {

    fun map(dto: ClubResponseDto): SignedUpClubValue = mapCluster(dto.cluster)

    // Cluster assente o vuoto -> False; token non riconosciuto -> Unknown.
    fun mapCluster(raw: String?): SignedUpClubValue = when {
        raw.isNullOrBlank() -> SignedUpClubValue.False
        else -> when (raw.trim().lowercase()) {
            ARGENTO -> SignedUpClubValue.Argento
            ORO -> SignedUpClubValue.Oro
            PLATINO -> SignedUpClubValue.Platino
            PLATINOPLUS -> SignedUpClubValue.PlatinoPlus
            else -> SignedUpClubValue.Unknown
        }
    }

    /**
     * These must stay lowercase, because input is lowercased before it is compared.
     */
    private const val ARGENTO = "argento"
    private const val ORO = "oro"
    private const val PLATINO = "platino"
    private const val PLATINOPLUS = "platinoplus"
}
