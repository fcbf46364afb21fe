/*
 * Holds one vertical video entry: a required poster image, a title as plain text or HTML, and an
 * author, where the title and author are optional.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class VerticalVideoModel(
    val id: String,
    val posterImage: ArticleImageModel,
    val titleOverlay: String? = null,
    val titleOverlayHtml: String? = null,
    val authorName: String? = null,
    val showBookmarkAction: Boolean = false
)
