/*
 * Serializable section action: type must be present, while url and link default to null when
 * absent.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import kotlinx.serialization.Serializable

@Serializable
data class DwcSectionActionDto(
    val type: String,
    val url: String? = null,
    val link: String? = null
)
