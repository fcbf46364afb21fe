/*
 * Both fields default to null, so an empty JSON object decodes; the lenient serializer relies on
 * this.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.Serializable

@Serializable
data class RelatedActionDto(
    val type: String? = null,
    val url: String? = null,
)
