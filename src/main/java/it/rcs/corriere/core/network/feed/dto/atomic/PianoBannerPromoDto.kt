/*
 * Serializable feed component with a required component string; an absent id deserializes as null.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import kotlinx.serialization.Serializable

@Serializable
data class PianoBannerPromoDto(
    val component: String,
    val id: String? = null,
)
