/*
 * Exposes a no-argument ComposableSingletonsPlaylistFilterChipKt function through Function0, so
 * invoke runs it and returns its result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda9 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda-1078499938$lambda$9`()
    }
}
