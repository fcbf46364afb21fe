/*
 * Forwards invoke to a no-argument ComposableSingletonsPlaylistFilterChipKt function and returns
 * its result, making it usable as Function0.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda6 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda647764604$lambda$6`()
    }
}
