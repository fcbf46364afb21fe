/*
 * Module data of feed items; the title and style are optional and default to null.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class PremiumModuleModel(
    val items: List<FeedItem>,
    val title: String? = null,
    val style: FeedStyleModel? = null
)
