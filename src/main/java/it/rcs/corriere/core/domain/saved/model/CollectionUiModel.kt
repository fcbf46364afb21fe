/*
 * Display data for one collection; every field except id and name has an empty or zero default.
 */
package it.rcs.corriere.core.domain.saved.model

data class CollectionUiModel(
    val id: String,
    val name: String,
    val bookmarksCount: Int = 0,
    val coverImageUrl: String? = null,
    val createdAt: String = "",
    val updatedAt: String = "",
    val previewImageUrls: List<String> = emptyList()
)
