/*
 * Turns a no-argument ComposableSingletonsPlaylistFilterChipKt function into a Function0 whose
 * invoke simply forwards the call and returns its result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda11 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda146891374$lambda$11`()
    }
}
