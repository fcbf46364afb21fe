package it.rcs.corriere.core.audioplayer.api

import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType

/**
 * Lossy mapping from the player-side [AudioContentType] to the
 * [PlaylistContentType] used by the playlist domain. [AudioContentType.UNKNOWN]
 * falls back to [PlaylistContentType.PODCAST].
 */
fun AudioContentType.toPlaylistContentType(): PlaylistContentType = when (this) {
    AudioContentType.PODCAST_EPISODE -> PlaylistContentType.PODCAST
    AudioContentType.AUDIO_NEWS -> PlaylistContentType.AUDIO_NEWS
    // After this mapping, UNKNOWN cannot be told apart from PODCAST_EPISODE, because both become
    // PODCAST.
    AudioContentType.UNKNOWN -> PlaylistContentType.PODCAST
}
