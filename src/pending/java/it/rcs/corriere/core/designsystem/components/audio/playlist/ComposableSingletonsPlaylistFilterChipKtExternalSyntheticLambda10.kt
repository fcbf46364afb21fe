/*
 * Exposes a no-argument function on ComposableSingletonsPlaylistFilterChipKt as a Function0, so
 * callers can invoke it later.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda10 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda-77960530$lambda$10`()
    }
}
