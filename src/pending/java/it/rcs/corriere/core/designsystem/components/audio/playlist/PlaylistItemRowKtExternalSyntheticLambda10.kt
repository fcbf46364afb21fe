/*
 * Captures the remaining label, the progress value, the play callback, a modifier and two integer
 * masks. On invoke, it hands them unchanged, then the composer and flags, to
 * PlaylistItemRowKt.inProgressInfoLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class PlaylistItemRowKtExternalSyntheticLambda10(
    val remainingLabel: String,
    val progress: Float,
    val onPlayClick: Function0<*>,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.inProgressInfoLambda1(this.remainingLabel, this.progress, this.onPlayClick, this.modifier, this.changed, this.defaults, composer, flags)
    }
}
