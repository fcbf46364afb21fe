/*
 * Immutable display data for a byline card, with a section label split over two lines and a
 * required author cutout image.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class BylineCardModel(
    val id: String,
    val sectionLabelLine1: String,
    val sectionLabelLine2: String,
    val title: String? = null,
    val titleHtml: String? = null,
    val authorName: String,
    val authorCutoutImage: ArticleImageModel,
    val isBookmarked: Boolean = false,
    val showAudioAction: Boolean = false,
    val showBookmarkAction: Boolean = true,
)
