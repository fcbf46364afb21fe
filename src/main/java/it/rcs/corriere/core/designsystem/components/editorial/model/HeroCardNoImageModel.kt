/*
 * Immutable data for a hero card without an image, adding an optional formatToNow string and an
 * isLive flag to the title, label, related and action fields.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * authorName has no default, so every caller must pass it, even as null.
 */
data class HeroCardNoImageModel(
    val id: String,
    val label: ArticleLabelModel? = null,
    val testatinaLogoUrl: String? = null,
    val title: String? = null,
    val titleHtml: String? = null,
    val authorName: String?,
    val related: List<RelatedArticleModel> = emptyList(),
    val showAudioAction: Boolean = false,
    val showBookmarkAction: Boolean = true,
    val isBookmarked: Boolean = false,
    val formatToNow: String? = null,
    val isLive: Boolean = false,
)
