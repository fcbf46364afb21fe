/*
 * Provides a no-argument callable that returns whatever
 * PlaylistItemRowKt.moreMenuSlotPreviewLambda1 returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class PlaylistItemRowKtExternalSyntheticLambda1 : () -> Any? {
    override fun invoke(): Any? {
        return PlaylistItemRowKt.moreMenuSlotPreviewLambda1()
    }
}
