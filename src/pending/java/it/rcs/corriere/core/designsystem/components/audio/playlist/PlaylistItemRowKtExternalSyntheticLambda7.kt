/*
 * Captures a click callback and a change mask. On invoke, it forwards them with the composer and
 * flags to PlaylistItemRowKt.moreButtonLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

class PlaylistItemRowKtExternalSyntheticLambda7(val onClick: Function0<*>, val changed: Int) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.moreButtonLambda0(this.onClick, this.changed, composer, flags)
    }
}
