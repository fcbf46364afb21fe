/*
 * Wraps a no-argument function on ComposableSingletonsPlaylistFilterChipKt in a Function0, so it
 * can be passed around as an object.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda5 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda-2112001216$lambda$5`()
    }
}
