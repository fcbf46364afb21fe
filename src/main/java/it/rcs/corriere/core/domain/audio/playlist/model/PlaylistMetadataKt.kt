@file:JvmName("PlaylistMetadataKt")

package it.rcs.corriere.core.domain.audio.playlist.model

/**
 * True when the item is flagged as completed or playback has reached its
 * (positive) duration.
 */
fun PlaylistMetadata.isCompletedComputed(): Boolean =
    isCompleted || (durationMs > 0L && playbackTimeMs >= durationMs)
