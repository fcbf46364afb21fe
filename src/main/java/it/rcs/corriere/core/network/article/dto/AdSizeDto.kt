package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO for ad size configuration in article responses.
 */
@Serializable
data class AdSizeDto(
    val w: Int? = null,
    val h: Int? = null,
    @SerialName("amzn_uuid")
    val amznUuid: String? = null,
)
