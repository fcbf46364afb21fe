/*
 * Converts playlist domain items into rows for the playlist UI and into content the audio player
 * accepts. toRowUi hands the playback-state choice to derivePlaybackState, which picks Completed,
 * NotStarted or InProgress from the item's duration and position. Minute counts are turned into
 * labels by formatters the caller supplies. toPlayableAudioContent returns null when no usable
 * media URL exists.
 */
package it.rcs.corriere.feature.audio.playlist

import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaybackState
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi
import it.rcs.corriere.core.domain.audio.player.AudioPlayableContentType
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistMetadata
import it.rcs.corriere.core.domain.audio.playlist.model.isCompletedComputed
import kotlin.math.roundToInt

private const val MILLIS_PER_MINUTE = 60_000L

private const val PRICE_TYPE_FREE = 0
private const val PRICE_TYPE_PREMIUM = 1

fun PlaylistItem.toRowUi(
    durationFormat: (minutes: Int) -> String,
    remainingFormat: (minutes: Int) -> String,
): PlaylistItemRowUi =
    PlaylistItemRowUi(
        id = id,
        title = metadata.title,
        authorName = metadata.author?.takeIf { it.isNotBlank() },
        artworkUrl = metadata.artworkUrl,
        playbackState = derivePlaybackState(
            metadata = metadata,
            durationFormat = durationFormat,
            remainingFormat = remainingFormat,
        ),
        contentType = type,
        shareAvailable = !metadata.shareUrl.isNullOrBlank(),
    )

// Items without a playable media URL cannot be handed to the player.
fun PlaylistItem.toPlayableAudioContent(): PlayableAudioContent? {
    // A blank URL counts as missing too, so such items yield null.
    val streamUrl = metadata.mediaUrl?.takeIf { it.isNotBlank() } ?: return null
    return PlayableAudioContent(
        id = id,
        title = metadata.title,
        author = metadata.author,
        artworkUrl = metadata.artworkUrl,
        mediaUrl = streamUrl,
        contentType = type.toAudioPlayableContentType(),
        priceType = if (metadata.isPremium) PRICE_TYPE_PREMIUM else PRICE_TYPE_FREE,
    )
}

private fun PlaylistContentType.toAudioPlayableContentType(): AudioPlayableContentType =
    when (this) {
        PlaylistContentType.AUDIO_NEWS -> AudioPlayableContentType.AUDIO_NEWS
        // Both podcast variants collapse to PODCAST for the player.
        PlaylistContentType.PODCAST, PlaylistContentType.PODCAST_RECURRING -> AudioPlayableContentType.PODCAST
    }

fun derivePlaybackState(
    metadata: PlaylistMetadata,
    durationFormat: (minutes: Int) -> String,
    remainingFormat: (minutes: Int) -> String,
): PlaybackState {
    val durationMs = metadata.durationMs
    val positionMs = metadata.playbackTimeMs

    return when {
        // This check runs first, so a completed item shows Completed even when its saved position
        // is nonzero.
        metadata.isCompletedComputed() -> PlaybackState.Completed

        positionMs == 0L -> {
            // A duration of zero or less gives an empty label rather than a formatted "0".
            val label = if (durationMs > 0L) {
                durationFormat(durationMs.toMinutes())
            } else {
                ""
            }
            PlaybackState.NotStarted(durationLabel = label)
        }

        else -> {
            // The value is clamped so a position past the duration never gives a negative
            // remaining time. For example, a duration of 300000 and a position of 120000 leave
            // 180000 ms, which is 3 minutes, with a progress of 0.4.
            val remainingMs = (durationMs - positionMs).coerceAtLeast(0L)
            PlaybackState.InProgress(
                remainingLabel = remainingFormat(remainingMs.toMinutes()),
                progressFraction = if (durationMs > 0L) {
                    (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
                } else {
                    // This avoids dividing by a zero duration.
                    0f
                },
            )
        }
    }
}

/**
 * Rounds to the nearest minute, so 90000 ms becomes 2 and 29999 ms becomes 0. Negative values
 * become 0.
 */
private fun Long.toMinutes(): Int =
    (this / MILLIS_PER_MINUTE.toDouble()).roundToInt().coerceAtLeast(0)
