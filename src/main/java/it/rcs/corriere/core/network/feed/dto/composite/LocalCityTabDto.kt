/*
 * A serializable tab entry whose id and label are both required strings.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import kotlinx.serialization.Serializable

@Serializable
data class LocalCityTabDto(
    val id: String,
    val label: String,
)
