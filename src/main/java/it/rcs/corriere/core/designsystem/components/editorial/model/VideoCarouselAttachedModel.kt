/*
 * Wraps the feed items and an optional feed style for an attached video carousel.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class VideoCarouselAttachedModel(val items: List<FeedItem>, val style: FeedStyleModel? = null)
