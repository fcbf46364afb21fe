/*
 * Captures the more menu, the compact flag, the play, remove and more callbacks, and the item
 * model. On invoke, it passes them in that order, plus the composer and flags, to
 * PlaylistItemRowKt.playlistItemRowContent.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi

class PlaylistItemRowKtExternalSyntheticLambda8(
    val moreMenu: Function4<*, *, *, *, *>,
    val isCompact: Boolean,
    val onPlayClick: Function0<*>,
    val onRemoveClick: Function0<*>,
    val onMoreClick: Function0<*>,
    val item: PlaylistItemRowUi
) : (Composer, Int) -> Any? {
    /**
     * This call carries no row click callback, unlike the surface-content wrapper, so only the
     * inner buttons' handlers reach it.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.playlistItemRowContent(this.moreMenu, this.isCompact, this.onPlayClick, this.onRemoveClick, this.onMoreClick, this.item, composer, flags)
    }
}
