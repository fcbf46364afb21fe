/*
 * Carries only a change mask, which invoke passes with the composer and flags to
 * PlaylistItemRowKt.playlistItemRowInProgressPreviewLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

class PlaylistItemRowKtExternalSyntheticLambda9(val changed: Int) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.playlistItemRowInProgressPreviewLambda0(this.changed, composer, flags)
    }
}
