/*
 * Exposes lambda377355406 as a function of selected, onClick, composer and changed, forwarding all
 * four arguments unchanged and in the same order.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

internal class ComposableSingletonsPlaylistItemRowKtLambda14 : (Boolean, () -> Unit, Composer, Int) -> Unit {
    override fun invoke(selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
        ComposableSingletonsPlaylistItemRowKt.lambda377355406(selected, onClick, composer, changed)
}
