/*
 * Serializable collection record; a missing name key decodes to null through its default.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckBookmarkCollectionDto(
    val collectionId: String,
    val name: String? = null,
)
