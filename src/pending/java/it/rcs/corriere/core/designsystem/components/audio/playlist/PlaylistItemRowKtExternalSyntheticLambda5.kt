/*
 * Captures a playback state, a play callback, a modifier and two integer masks. On invoke, it
 * passes them, then the composer and flags, to PlaylistItemRowKt.playbackInfoLambda0, which
 * receives the state as its first argument.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaybackState

class PlaylistItemRowKtExternalSyntheticLambda5(
    val playbackState: PlaybackState,
    val onPlayClick: Function0<*>,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.playbackInfoLambda0(this.playbackState, this.onPlayClick, this.modifier, this.changed, this.defaults, composer, flags)
    }
}
