/*
 * Adapts a ComposableSingletonsPlaylistFilterChipKt function to Function2, passing the Composer
 * and the changed Int straight through and returning its result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda1 : Function2<Composer, Int, Any> {
    public final override fun invoke(composer: Composer, changed: Int): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda__1778234247$lambda$0`(composer, changed)
    }
}
