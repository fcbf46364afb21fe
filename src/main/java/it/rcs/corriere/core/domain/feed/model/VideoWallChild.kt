package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

/**
 * A single VideoWall slot: either an atomic video item or a nested video carousel.
 */
sealed interface VideoWallChild {
    val id: String

    data class Atomic(val item: FeedItem) : VideoWallChild {
        /**
         * The slot id is the wrapped item's id, so the two always match.
         */
        override val id: String get() = item.id
    }

    /**
     * Has its own id, separate from the ids of its items.
     */
    data class NestedVideoCarousel(
        override val id: String,
        val title: String?,
        val items: List<FeedItem>,
        val style: FeedStyleModel?,
    ) : VideoWallChild
}
