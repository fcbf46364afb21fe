package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Compact card data model.
 */
data class CompactCardModel(
    val id: String,
    val label: ArticleLabelModel? = null,
    /** URL logo per label testatina. */
    val testatinaLogoUrl: String? = null,
    val image: ArticleImageModel? = null,
    /** Titolo plain text. */
    val title: String? = null,
    /** Titolo con markup HTML. */
    val titleHtml: String? = null,
    val authorName: String? = null,
    val videoBadge: VideoBadgeModel? = null,
    val showAudioAction: Boolean = false,
    val showBookmarkAction: Boolean = true,
    val isBookmarked: Boolean = false,
    val formatToNow: String? = null,
    val isLive: Boolean = false,
)
