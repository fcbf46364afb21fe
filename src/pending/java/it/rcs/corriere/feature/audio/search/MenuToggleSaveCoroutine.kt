/*
 * Adds or removes an audio item in the playlist, then reports the outcome as a CTA snackbar
 * effect.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem

private suspend fun AudioSearchViewModel.toggleSave(
    save: Boolean,
    target: AudioSearchItem,
) {
    val id = target.id
    // When save is true the item is removed; when false it is added with its playlist content
    // type.
    val result =
        if (save) {
            personalization.removeFromPlaylist(id)
        } else {
            personalization.addToPlaylist(id, target.toPlaylistContentType())
        }
    val kind =
        when {
            // Any failure, add or remove, maps to AudioSaveFailed.
            result.isFailure -> CtaSnackbarKind.AudioSaveFailed
            save -> CtaSnackbarKind.AudioEpisodeRemoved
            else -> CtaSnackbarKind.AudioEpisodeSaved
        }
    sendEffect(AudioSearchEffect.EmitCtaSnackbar(kind))
}
