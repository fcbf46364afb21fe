/*
 * Exposes lambda1139853261 as a (Composer, Int) -> Unit, passing the composer and the changed
 * value straight through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

internal class ComposableSingletonsPlaylistItemRowKtLambda13 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        ComposableSingletonsPlaylistItemRowKt.lambda1139853261(composer, changed)
}
