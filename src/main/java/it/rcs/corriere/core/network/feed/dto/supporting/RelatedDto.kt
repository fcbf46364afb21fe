/*
 * Describes a related item decoded from feed JSON by kotlinx.serialization.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without type or content_url; absent optional fields become null.
 */
@Serializable
data class RelatedDto(
    val id: String? = null,
    val type: String,
    val title: String? = null,
    val author: String? = null,
    @SerialName("content_url") val contentUrl: String,
    val iconType: String? = null,
    @Serializable(with = LenientRelatedActionSerializer::class)
    val action: RelatedActionDto? = null,
)
