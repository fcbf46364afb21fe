/*
 * Converts audio search results into row UI models, playable content and playlist content types,
 * and formats durations as clock labels. For a row, the item's listening metadata is looked up by
 * id. Missing metadata gives a not-started state labelled with the item's own duration. Otherwise
 * the metadata's duration is patched from the item where needed and then classified by
 * playbackStateOf. In-progress rows get their remaining time rounded to whole minutes and passed
 * to the caller's remainingFormat.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaybackState
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.audio.player.AudioPlayableContentType
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.feed.audio.model.EpisodePlaybackState
import it.rcs.corriere.core.domain.feed.audio.model.playbackStateOf

import java.util.Locale

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

private const val CLOCK_FORMAT_HOURS = "%d:%02d:%02d"
private const val CLOCK_FORMAT_MINUTES = "%d:%02d"
private const val SECONDS_PER_MINUTE = 60
private const val SECONDS_PER_HOUR = 3600
private const val MILLIS_PER_SECOND = 1_000L
/**
 * This constant is a Double, so dividing by it in toRoundedMinutes is floating-point and can round
 * instead of truncating.
 */
private const val MILLIS_PER_MINUTE = 60_000.0
/**
 * The price type is encoded as 0 for free and 1 for premium, chosen from isPremium in
 * toPlayableAudioContent.
 */
private const val PRICE_TYPE_FREE = 0
private const val PRICE_TYPE_PREMIUM = 1

/**
 * Builds the row-UI payload for a search result. The [PlaybackState] is derived from the
 * listening map and the per-result duration fallback.
 */
internal fun AudioSearchItem.toRowUi(
    listeningById: Map<String, ListeningMetadata>,
    remainingFormat: (Int) -> String,
): PlaylistItemRowUi = PlaylistItemRowUi(
    id = id,
    title = title,
    authorName = author.ifBlank { null },
    artworkUrl = artworkUrl,
    playbackState = playbackStateFor(listeningById[id], remainingFormat),
    contentType = toPlaylistContentType(),
    shareAvailable = !shareUrl.isNullOrBlank(),
)

/** Maps a [AudioSearchItem] to the domain [PlayableAudioContent]. */
internal fun AudioSearchItem.toPlayableAudioContent(): PlayableAudioContent = PlayableAudioContent(
    id = id,
    title = title,
    author = author.ifBlank { null },
    artworkUrl = artworkUrl,
    mediaUrl = mediaUrl,
    contentType = when (contentType) {
        AudioSearchContentType.PODCAST -> AudioPlayableContentType.PODCAST
        AudioSearchContentType.AUDIO_NEWS -> AudioPlayableContentType.AUDIO_NEWS
    },
    priceType = if (isPremium) PRICE_TYPE_PREMIUM else PRICE_TYPE_FREE,
)

/**
 * The two search content types map one-to-one, and the exhaustive when fails to compile if a new
 * AudioSearchContentType value is added.
 */
internal fun AudioSearchItem.toPlaylistContentType(): PlaylistContentType = when (contentType) {
    AudioSearchContentType.PODCAST -> PlaylistContentType.PODCAST
    AudioSearchContentType.AUDIO_NEWS -> PlaylistContentType.AUDIO_NEWS
}

private fun AudioSearchItem.playbackStateFor(
    metadata: ListeningMetadata?,
    remainingFormat: (Int) -> String,
): PlaybackState {
    // With no metadata, the label comes from the item's seconds. For example, 95 gives "1:35", and
    // 0 or less gives an empty label.
    val effective = metadata?.withDurationFallback(durationInSeconds) ?: return PlaybackState.NotStarted(formatDurationLabel(durationInSeconds))
    return when (val playback = playbackStateOf(effective)) {
        // The not-started label uses the item's duration, not the metadata's durationMs.
        EpisodePlaybackState.NotStarted -> PlaybackState.NotStarted(formatDurationLabel(durationInSeconds))
        EpisodePlaybackState.Completed -> PlaybackState.Completed
        is EpisodePlaybackState.InProgress -> PlaybackState.InProgress(
            remainingLabel = remainingFormat(playback.remainingMs.toRoundedMinutes()),
            progressFraction = playback.progress,
        )
    }
}

/**
 * A stored duration is replaced only when it is non-positive and the item's duration is positive;
 * for example, 0 ms with 1800 s becomes 1_800_000 ms. Otherwise the receiver is returned
 * unchanged.
 */
private fun ListeningMetadata.withDurationFallback(fallbackSeconds: Int): ListeningMetadata =
    if (durationMs <= 0L && fallbackSeconds > 0) copy(durationMs = fallbackSeconds * MILLIS_PER_SECOND) else this

private fun Long.toRoundedMinutes(): Int {
    // For example, 90_000 ms is 1.5 minutes, which roundToInt turns into 2; negative input is
    // clamped to 0.
    val minutes = this / MILLIS_PER_MINUTE
    return minutes.roundToInt().coerceAtLeast(0)
}

/**
 * Formats a duration in seconds as `H:MM:SS` (hour form) or `M:SS`.
 * Returns an empty string for non-positive durations.
 */
internal fun formatDurationLabel(totalSeconds: Int): String {
    if (totalSeconds <= 0) return ""
    // For example, 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05"; 125 s splits into 0 h,
    // 2 min and 5 s, giving "2:05".
    val hours = totalSeconds / SECONDS_PER_HOUR
    val minutes = (totalSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
    val seconds = totalSeconds % SECONDS_PER_MINUTE
    return if (hours > 0) {
        // Formatting with Locale.ROOT keeps ASCII digits whatever the device locale is.
        CLOCK_FORMAT_HOURS.format(Locale.ROOT, hours, minutes, seconds)
    } else {
        CLOCK_FORMAT_MINUTES.format(Locale.ROOT, minutes, seconds)
    }
}
