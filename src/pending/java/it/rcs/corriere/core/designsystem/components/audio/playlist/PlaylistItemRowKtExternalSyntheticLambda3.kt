/*
 * Captures the row click, the more menu, the compact flag, the play, remove and more callbacks,
 * and the item model. On invoke, it hands all of them, then the composer and flags, to
 * PlaylistItemRowKt.playlistItemRowSurfaceContent.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi

class PlaylistItemRowKtExternalSyntheticLambda3(
    val onClick: Function0<*>,
    val moreMenu: Function4<*, *, *, *, *>,
    val isCompact: Boolean,
    val onPlayClick: Function0<*>,
    val onRemoveClick: Function0<*>,
    val onMoreClick: Function0<*>,
    val item: PlaylistItemRowUi
) : (Composer, Int) -> Any? {
    /**
     * Several fields share the Function0 type, so the call matches them only by position;
     * reordering would still compile but would send clicks to the wrong handler.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.playlistItemRowSurfaceContent(this.onClick, this.moreMenu, this.isCompact, this.onPlayClick, this.onRemoveClick, this.onMoreClick, this.item, composer, flags)
    }
}
