/*
 * Kotlinx-serializable size; every field has a default, w and h being -1, so an empty object
 * decodes.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvSizeDto(
    val w: Int = -1,
    val h: Int = -1,
    val fluid: Boolean = false,
    @SerialName("amzn_uuid")
    val amznUuid: String? = null,
)
