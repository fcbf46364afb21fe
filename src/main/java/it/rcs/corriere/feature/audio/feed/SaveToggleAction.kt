/*
 * Toggles whether an item is in the playlist and reports the outcome as a snackbar effect.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType

internal suspend fun AudioFeedViewModel.saveToggleAction(
    isSaved: Boolean, id: String, type: PlaylistContentType
) {
    val result = if (isSaved) removeFromPlaylist(id) else addToPlaylist(id, type)
    // Failure is checked before direction: for example, isSaved true with a failed remove gives
    // AudioSaveFailed, not AudioEpisodeRemoved.
    val kind = when {
        result.isFailure        -> CtaSnackbarKind.AudioSaveFailed
        isSaved                 -> CtaSnackbarKind.AudioEpisodeRemoved
        else                    -> CtaSnackbarKind.AudioEpisodeSaved
    }
    sendEffect(AudioFeedEffect.EmitCtaSnackbar(kind))
}
