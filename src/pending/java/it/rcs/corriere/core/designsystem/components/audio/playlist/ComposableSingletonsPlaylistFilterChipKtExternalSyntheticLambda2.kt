/*
 * Adapts a ComposableSingletonsPlaylistFilterChipKt function to Function2, forwarding the Composer
 * and changed Int as given and returning whatever that function returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda2 : Function2<Composer, Int, Any> {
    public final override fun invoke(composer: Composer, changed: Int): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda__2032543601$lambda$0`(composer, changed)
    }
}
