/*
 * Captures a more-click callback, a menu content function and a change mask. It forwards them,
 * with the composer and flags, to PlaylistItemRowKt.moreButtonWithMenuLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

class PlaylistItemRowKtExternalSyntheticLambda11(
    val onMoreClick: Function0<*>,
    val menu: Function2<*, *, *>,
    val changed: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.moreButtonWithMenuLambda1(this.onMoreClick, this.menu, this.changed, composer, flags)
    }
}
