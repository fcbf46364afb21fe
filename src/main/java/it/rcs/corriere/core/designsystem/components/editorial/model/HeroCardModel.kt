/*
 * Immutable data for a hero card built on a required image, with optional plain or HTML title,
 * label, related articles, video badge and slider images.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Callers must pass authorName, even as null, since it has no default; the bookmark action is
 * shown by default but starts unbookmarked.
 */
data class HeroCardModel(
    val id: String,
    val image: ArticleImageModel,
    val title: String? = null,
    val titleHtml: String? = null,
    val authorName: String?,
    val label: ArticleLabelModel? = null,
    val testatinaLogoUrl: String? = null,
    val related: List<RelatedArticleModel> = emptyList(),
    val showAudioAction: Boolean = false,
    val showBookmarkAction: Boolean = true,
    val isBookmarked: Boolean = false,
    val videoBadge: VideoBadgeModel? = null,
    val sliderImages: List<ArticleImageModel> = emptyList(),
)
