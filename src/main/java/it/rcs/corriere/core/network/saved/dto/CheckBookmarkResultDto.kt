/*
 * One checked item, keyed by a required uuid; missing collection fields default to false and
 * empty.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckBookmarkResultDto(
    val uuid: String,
    val inCollections: Boolean = false,
    val collections: List<CheckBookmarkCollectionDto> = emptyList()
)
