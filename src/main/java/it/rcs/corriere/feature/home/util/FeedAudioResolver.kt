/*
 * Resolves the playable audio behind a feed card id. Podcast-band items are searched first and
 * converted directly. Otherwise the card returned by findFeedItem is converted by type: single
 * podcasts keep their series id, and editorial cards are flagged as editorial audio. The result is
 * then enriched with a publication date, share URL and action URL. Every path yields null unless a
 * non-blank media URL exists, and durations are rendered by toDurationLabel.
 */
package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.PodcastItemDomain

/**
 * Find the audio-bearing source for a card id.
 *
 * Maps feed item domain models → [AudioArticle].
 */
fun List<FeedEntry>.findAudioArticle(itemId: String): AudioArticle? {
    // A matching PodcastBand item decides the result, even when it has no playable media
    firstNotNullOfOrNull { entry ->
        (entry as? FeedEntry.Composite.PodcastBand)
            ?.items
            ?.firstOrNull { it.id == itemId }
    }?.let { return it.toAudioArticleOrNull() }

    // Only the two hero cards and the compact card contribute a publication date. For every type,
    // blank date, share and action strings are turned into null, so these fields never carry empty
    // text.
    return findFeedItem(itemId)?.let { item ->
        item.toAudioArticleOrNull()?.let { article ->
            article.copy(
                publicationDate = when (item) {
                    is HeroCardFeedItem -> item.publishedAt
                    is HeroCardNoImageFeedItem -> item.publishedAt
                    is CompactCardFeedItem -> item.publishedAt
                    else -> null
                }?.takeIf { it.isNotBlank() },
                webUrl = item.shareUrl?.takeIf { it.isNotBlank() },
                actionUrl = item.feedAction?.url?.takeIf { it.isNotBlank() },
            )
        }
    }
}

/**
 * Unlike the feed-card path, this conversion reads the share URL, series id and action URL
 * straight from the podcast item, and it leaves isEditorialCardAudio untouched.
 */
private fun PodcastItemDomain.toAudioArticleOrNull(): AudioArticle? {
    val mediaUrl = mediaUrl?.takeIf { it.isNotBlank() } ?: return null
    return AudioArticle(
        id = id,
        title = title,
        author = authorName,
        mediaUrl = mediaUrl,
        durationLabel = durationSeconds.toDurationLabel(),
        coverUrl = coverImage?.url,
        description = null,
        webUrl = shareUrl?.takeIf { it.isNotBlank() },
        seriesId = seriesId,
        actionUrl = action.url?.takeIf { it.isNotBlank() },
    )
}

/**
 * Only single podcasts pass a duration, so editorial card audio never gets a duration label.
 * seriesId is applied by copy because build has no such parameter.
 */
private fun FeedItem.toAudioArticleOrNull(): AudioArticle? = when (this) {
    is SinglePodcastFeedItem -> build(
        id, title, authorName, mediaUrl, durationSeconds, coverImage.url,
    )?.copy(seriesId = seriesId)
    else -> editorialCardAudioOrNull()?.copy(isEditorialCardAudio = true)
}

/**
 * Cover choice differs per card: byline cards use the author avatar, the no-image hero has none,
 * and framed cards drop the author. Any other type yields null.
 */
private fun FeedItem.editorialCardAudioOrNull(): AudioArticle? = when (this) {
    is HeroCardFeedItem -> build(id, title, author, mediaUrl, cover = image.url)
    is HeroCardNoImageFeedItem -> build(id, title, author, mediaUrl)
    is CompactCardFeedItem -> build(id, title, author, mediaUrl, cover = image?.url)
    is ReversedCardFeedItem -> build(id, title, author, mediaUrl, cover = image?.url)
    is BylineCardFeedItem -> build(id, title, author, mediaUrl, cover = authorAvatar.url)
    is FramedCardFeedItem -> build(id, title, author = null, mediaUrl, cover = image.url)
    else -> null
}

/** Shared assembly: builds an [AudioArticle] only when mediaUrl is non-blank. */
private fun build(
    id: String,
    title: String?,
    author: String?,
    mediaUrl: String?,
    durationSeconds: Long? = null,
    cover: String? = null,
): AudioArticle? = mediaUrl?.takeIf { it.isNotBlank() }?.let {
    AudioArticle(
        id = id,
        title = title,
        author = author,
        mediaUrl = it,
        durationLabel = durationSeconds.toDurationLabel(),
        coverUrl = cover,
        description = null,
    )
}

/**
 * Formats a non-null positive duration in seconds to "minutes:seconds" or "hours:minutes:seconds".
 *
 * From one hour up, switches to hours:minutes:seconds (e.g. "1:03:15").
 */
fun Long?.toDurationLabel(): String? {
    // Zero, negative and null inputs all give null rather than "0:00".
    val s = this?.takeIf { it > 0 } ?: return null
    val h = s / SECONDS_PER_HOUR
    val m = (s % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
    val sec = s % SECONDS_PER_MINUTE
    return when {
        // For 3795 seconds: h = 1, m = 195 / 60 = 3 and sec = 15, giving "1:03:15". For 125
        // seconds, h = 0, so the result is "2:05".
        h > 0 -> "%d:%02d:%02d".format(h, m, sec)
        else -> "%d:%02d".format(m, sec)
    }
}

private const val SECONDS_PER_HOUR = 3600L
private const val SECONDS_PER_MINUTE = 60L
