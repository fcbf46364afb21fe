/*
 * Serializable status response; absent fields decode to statusCode -999 and an empty
 * statusDescription.
 */
package it.rcs.corriere.core.inapp.model.swg

import kotlinx.serialization.Serializable

@Serializable
data class RestoreEntitlementsResponse(
    val statusCode: Int = -999,
    val statusDescription: String = ""
)
