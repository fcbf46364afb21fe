/*
 * Maps a feed item into a saved-content tracking context, turning blank strings into null so each
 * field holds real text or nothing. The web url prefers shareUrl and falls back to contentUrl
 * before sanitising. A non-null but blank shareUrl such as "" still wins over contentUrl, because
 * the fallback only checks for null. The title comes only from the card types matched in
 * editorialTitleOrNull.
 */
package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer

// Converts a feed item into the lightweight saved-content tracking context
fun FeedItem.toSavedContentTrackingContext(
    section: String? = null,
    subsection: String? = null,
): SavedContentTrackingContext = SavedContentTrackingContext(
    title = editorialTitleOrNull(),
    contentType = contentType?.takeIf(String::isNotBlank),
    webUrl = WebUrlSanitizer.clean(shareUrl ?: contentUrl),
    section = section?.takeIf(String::isNotBlank),
    subsection = subsection?.takeIf(String::isNotBlank),
)

/**
 * Returns the title for the eight matched card types only. Any other FeedItem subtype, or a blank
 * title, yields null. A new titled card type needs its own branch here, or its saved context gets
 * no title.
 */
private fun FeedItem.editorialTitleOrNull(): String? {
    return when (this) {
        is HeroCardFeedItem -> title
        is HeroCardNoImageFeedItem -> title
        is CompactCardFeedItem -> title
        is ReversedCardFeedItem -> title
        is BylineCardFeedItem -> title
        is FramedCardFeedItem -> title
        is VerticalVideoFeedItem -> title
        is SinglePodcastFeedItem -> title
        else -> null
    }?.takeIf(String::isNotBlank)
}
