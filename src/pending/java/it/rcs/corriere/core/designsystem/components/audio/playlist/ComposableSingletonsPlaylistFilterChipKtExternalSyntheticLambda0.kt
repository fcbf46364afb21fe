/*
 * Wraps a no-argument function on ComposableSingletonsPlaylistFilterChipKt as a Function0 object
 * and hands back its result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda0 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda-1570574181$lambda$0`()
    }
}
