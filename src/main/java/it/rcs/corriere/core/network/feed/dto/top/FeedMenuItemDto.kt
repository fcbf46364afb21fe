package it.rcs.corriere.core.network.feed.dto.top

import kotlinx.serialization.Serializable

/**
 * One entry of the feed's section menu. Every field defaults to null; the mapper drops entries
 * without title or url.
 */
@Serializable
data class FeedMenuItemDto(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val type: String? = null,
)
