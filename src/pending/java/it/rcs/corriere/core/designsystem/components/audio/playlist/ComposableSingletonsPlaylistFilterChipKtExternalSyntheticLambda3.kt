/*
 * Packages a no-argument call on ComposableSingletonsPlaylistFilterChipKt as a Function0 value,
 * returning that call's result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class ComposableSingletonsPlaylistFilterChipKtExternalSyntheticLambda3 : Function0<Any> {
    public final override fun invoke(): Any {
        return ComposableSingletonsPlaylistFilterChipKt.`lambda1187556322$lambda$3`()
    }
}
