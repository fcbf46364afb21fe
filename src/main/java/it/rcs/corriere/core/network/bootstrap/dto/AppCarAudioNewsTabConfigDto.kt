/*
 * Serializable settings for the car audio news tab, where every field defaults to null so missing
 * JSON keys still decode.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class AppCarAudioNewsTabConfigDto(
    val tabCategoryId: String? = null,
    val tabName: String? = null,
    val itemsLimit: Int? = null,
    val showContinueToListen: Boolean? = null,
)
