/*
 * Wraps a no-argument ComposableSingletonsPlaylistFilterChipKt function as a Function0, with
 * invoke forwarding the call and returning its result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda8 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda-794040641$lambda$8`()
    }
}
