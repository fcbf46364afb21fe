/*
 * Related link shown with an article; uuid defaults to null and iconType to LINK when omitted.
 */
package it.rcs.corriere.core.domain.article.model

import it.rcs.corriere.core.domain.feed.RelatedIconType

data class RelatedContent(
    val title: String,
    val url: String,
    val uuid: String? = null,
    val template: String?,
    val iconType: RelatedIconType = RelatedIconType.LINK,
    val signature: String?,
    val imageUrl: String?,
)
