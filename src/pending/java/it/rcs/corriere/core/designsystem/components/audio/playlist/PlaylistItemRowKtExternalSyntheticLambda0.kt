/*
 * Captures an artwork URL, a content description and a change mask. On invoke, it passes them,
 * followed by the composer and flags, to PlaylistItemRowKt.cardArtworkLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

class PlaylistItemRowKtExternalSyntheticLambda0(val artworkUrl: String, val contentDescription: String, val changed: Int) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        return PlaylistItemRowKt.cardArtworkLambda0(this.artworkUrl, this.contentDescription, this.changed, composer, flags)
    }
}
