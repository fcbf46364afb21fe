/*
 * Immutable value class holding the data for one framed editorial card.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Only id, image, centerLabel and authorName must be passed; by default the bookmark action is
 * shown and the audio action hidden.
 */
data class FramedCardModel(
    val id: String,
    val image: ArticleImageModel,
    val centerLabel: String?,
    val title: String? = null,
    val titleHtml: String? = null,
    val authorName: String?,
    val testatinaLogoUrl: String? = null,
    val related: List<RelatedArticleModel> = emptyList(),
    val showAudioAction: Boolean = false,
    val showBookmarkAction: Boolean = true,
    val isBookmarked: Boolean = false,
    val sliderImages: List<ArticleImageModel> = emptyList(),
)
