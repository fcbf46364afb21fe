package it.rcs.corriere.core.piano.wallarticle

import it.rcs.corriere.core.domain.article.model.PriceType

/**
 * Per-article context the Piano wall screen needs to render itself.
 */
data class WallArticleItem(
    val contentUrl: String,
    val section: String?,
    val type: String?,
    val subSection: String?,
    val priceType: PriceType,
    val tag: String,
    val canonicalUrl: String?,
    /** Whether a neutral page context should be used instead of the item's section data. */
    val useNeutralPageContext: Boolean = false,
)
