/*
 * Module data of feed items with an optional title, logo URL, cartoon and style, each null unless
 * given.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class OpinionsModuleModel(
    val title: String? = null,
    val logoUrl: String? = null,
    val items: List<FeedItem>,
    val cartoon: CartoonModel? = null,
    val style: FeedStyleModel? = null
)
