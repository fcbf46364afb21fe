/*
 * Builds video domain models from feed DTOs: a badge pairing a clock-style duration string with a
 * live flag, and player metadata copied from the article's video block. In both, a missing live
 * flag reads as false, and in the metadata blank names read as null.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.VideoMetadata
import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import it.rcs.corriere.core.network.feed.dto.supporting.VideoDto
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds

public fun VideoDto.toBadgeDomain(): VideoBadge =
    VideoBadge(
        durationFormatted = formatDuration(durationMs),
        isLive = isLive ?: false,
    )

/**
 * Returns an empty string for null, zero or negative input; partial seconds are dropped, so 59999
 * ms shows as 00:59.
 */
public fun formatDuration(durationMs: Long?): String {
    if (durationMs == null || durationMs <= 0L) return ""
    val totalSeconds = durationMs.milliseconds.inWholeSeconds
    val hours = totalSeconds / (SECONDS_PER_MINUTE * MINUTES_PER_HOUR)
    // Minutes wrap at 60 because hours are shown separately: 3723000 ms is 3723 s, giving 1 h, 2
    // min and 3 s.
    val minutes = (totalSeconds / SECONDS_PER_MINUTE) % MINUTES_PER_HOUR
    val seconds = totalSeconds % SECONDS_PER_MINUTE
    // Hours appear only when non-zero and are not zero-padded, so 3723000 ms formats as 1:02:03
    // and 65000 ms as 01:05; Locale.ROOT keeps the digits independent of the device locale.
    return if (hours > 0) {
        "%d:%02d:%02d".format(Locale.ROOT, hours, minutes, seconds)
    } else {
        "%02d:%02d".format(Locale.ROOT, minutes, seconds)
    }
}

/**
 * Maps the article's `video` block to player metadata; null when the article has no video.
 */
public fun ArticleDto.toVideoMetadataDomain(): VideoMetadata? =
    video?.let { content ->
        VideoMetadata(
            provider = content.provider,
            providerTv = content.providerTv.trimmedOrNull(),
            videoId = content.videoId,
            mediaUrl = content.mediaUrl,
            isLive = content.isLive ?: false,
            contentUrl = contentUrl.orEmpty(),
            adUnit = content.adUnit,
            format = content.format,
            // Blank names count as missing.
            feedName = content.defaultFeedName.trimmedOrNull(),
            mediaType = content.mediaType,
            channelName = content.defaultChannelName.trimmedOrNull(),
        )
    }

private const val SECONDS_PER_MINUTE = 60L
private const val MINUTES_PER_HOUR = 60L
