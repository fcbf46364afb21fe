/*
 * Immutable data describing one related-article link: an id plus optional plain or HTML title,
 * author and icon.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.RelatedIconType

/**
 * Only id is required; with no icon given, the icon type falls back to RelatedIconType.LINK.
 */
data class RelatedArticleModel(
    val id: String,
    val title: String? = null,
    val titleHtml: String? = null,
    val authorName: String? = null,
    val iconType: RelatedIconType = RelatedIconType.LINK,
)
