/*
 * Captures every argument of a full playlist item row, including its callbacks, its menu and
 * trailing slots, and three integer masks. On invoke, it replays them unchanged, followed by the
 * composer and flags, to PlaylistItemRowKt.playlistItemRowLambda4.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi

class PlaylistItemRowKtExternalSyntheticLambda4(
    val item: PlaylistItemRowUi,
    val onClick: Function0<*>,
    val onPlayClick: Function0<*>,
    val onRemoveClick: Function0<*>,
    val modifier: Modifier,
    val isCompact: Boolean,
    val onMoreClick: Function0<*>,
    val onShareClick: Function0<*>,
    val onMenuDismiss: Function0<*>,
    val moreMenu: Function4<*, *, *, *, *>,
    val trailingContent: Function2<*, *, *>,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    /**
     * Fourteen captured values go out purely by position. Swapping two same-typed fields, such as
     * any of the Function0 callbacks or changed and changed1, would still compile but would
     * misroute clicks or masks.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.playlistItemRowLambda4(this.item, this.onClick, this.onPlayClick, this.onRemoveClick, this.modifier, this.isCompact, this.onMoreClick, this.onShareClick, this.onMenuDismiss, this.moreMenu, this.trailingContent, this.changed, this.changed1, this.defaults, composer, flags)
    }
}
