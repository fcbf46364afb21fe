/*
 * Exposes lambda1607395891 as a (Composer, Int) -> Unit, passing the composer and the changed
 * value straight through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

internal class ComposableSingletonsPlaylistItemRowKtLambda15 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        ComposableSingletonsPlaylistItemRowKt.lambda1607395891(composer, changed)
}
