package it.rcs.corriere.feature.audio.mycontents

import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType

/**
 * Unlike the playable mapping, PODCAST_RECURRING stays distinct from PODCAST here.
 */
fun ListeningContentType.toPlaylistContentType(): PlaylistContentType = when (this) {
    ListeningContentType.PODCAST -> PlaylistContentType.PODCAST
    ListeningContentType.PODCAST_RECURRING -> PlaylistContentType.PODCAST_RECURRING
    ListeningContentType.AUDIO_NEWS -> PlaylistContentType.AUDIO_NEWS
}

private const val TAG = "ContinueListeningVM"
