/*
 * Presents a no-argument ComposableSingletonsPlaylistFilterChipKt function as a Function0 whose
 * invoke forwards to it and returns its result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda4 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda-963214047$lambda$4`()
    }
}
