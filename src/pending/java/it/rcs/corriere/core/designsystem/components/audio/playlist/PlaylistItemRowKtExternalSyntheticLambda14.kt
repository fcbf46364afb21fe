/*
 * Captures a remove callback, a content description, a modifier and two integer masks. On invoke,
 * it hands them in that order, followed by the composer and flags, to
 * PlaylistItemRowKt.playlistRemoveButtonLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class PlaylistItemRowKtExternalSyntheticLambda14(
    val onRemoveClick: Function0<*>,
    val contentDescription: String,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.playlistRemoveButtonLambda0(this.onRemoveClick, this.contentDescription, this.modifier, this.changed, this.defaults, composer, flags)
    }
}
