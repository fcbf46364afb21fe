@file:JvmName("FeedCardBylineRuleKt")

package it.rcs.corriere.core.domain.feed

/**
 * True when the item is rendered as video content (including Live).
 * Not a claim about native player support.
 */
public fun FeedItem.isVideoContent(): Boolean = when (this) {
    is HeroCardFeedItem -> videoMetadata != null && contentType.isEditorialVideoType()
    is CompactCardFeedItem -> videoMetadata != null && contentType.isEditorialVideoType()
    is ReversedCardFeedItem -> videoMetadata != null && contentType.isEditorialVideoType()
    is FramedCardFeedItem -> videoMetadata != null && contentType.isEditorialVideoType()
    is VerticalVideoFeedItem -> true
    else -> false
}

// Same values as EditorialVideoContentTypes, which is private to its own file.
private fun String?.isEditorialVideoType(): Boolean =
    this == "video" || this == "live"
