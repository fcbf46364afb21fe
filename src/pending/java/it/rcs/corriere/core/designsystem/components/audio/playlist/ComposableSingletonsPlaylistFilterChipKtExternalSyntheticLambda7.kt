/*
 * Makes a no-argument ComposableSingletonsPlaylistFilterChipKt function usable as a Function0
 * value, returning whatever that function returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda7 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda354295433$lambda$7`()
    }
}
