/*
 * Captures a playback state, a play callback, trailing content and a change mask. On invoke, it
 * forwards them with the composer and flags to PlaylistItemRowKt.playlistActionRowLambda1, which
 * decides what the action row shows.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaybackState

class PlaylistItemRowKtExternalSyntheticLambda15(
    val playbackState: PlaybackState,
    val onPlayClick: Function0<*>,
    val trailingContent: Function2<*, *, *>,
    val changed: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.playlistActionRowLambda1(this.playbackState, this.onPlayClick, this.trailingContent, this.changed, composer, flags)
    }
}
