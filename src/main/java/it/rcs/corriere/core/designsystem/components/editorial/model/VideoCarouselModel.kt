/*
 * Wraps the feed items for a video carousel, with an optional title and feed style.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class VideoCarouselModel(val title: String? = null, val items: List<FeedItem>, val style: FeedStyleModel? = null)
