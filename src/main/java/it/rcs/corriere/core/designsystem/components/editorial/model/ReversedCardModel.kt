/*
 * Immutable data for a card with an image, title, author and optional extras such as related
 * links, badges and image sliders.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import androidx.compose.ui.text.style.TextAlign

/**
 * Only id, authorName and image are required; by default the bookmark action shows, audio stays
 * hidden, lists are empty and titleAlignment is null.
 */
data class ReversedCardModel(
    val id: String,
    val label: ArticleLabelModel? = null,
    val section: String? = null,
    val title: String? = null,
    val titleHtml: String? = null,
    val authorName: String,
    val image: ArticleImageModel,
    val related: List<RelatedArticleModel> = emptyList(),
    val testatinaLogoUrl: String? = null,
    val showAudioAction: Boolean = false,
    val showBookmarkAction: Boolean = true,
    val isBookmarked: Boolean = false,
    val videoBadge: VideoBadgeModel? = null,
    val titleAlignment: TextAlign? = null,
    val sliderImages: List<ArticleImageModel> = emptyList(),
)
