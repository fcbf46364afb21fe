package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

/**
 * The Amazon app keys for each platform.
 */
@Serializable
data class AmazonAppKeyConfigDto(
    val ios: String? = null,
    val android: String? = null
)
