/*
 * Provides a no-argument callable that returns whatever
 * PlaylistItemRowKt.moreMenuSlotPreviewLambda3 returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class PlaylistItemRowKtExternalSyntheticLambda2 : () -> Any? {
    override fun invoke(): Any? {
        return PlaylistItemRowKt.moreMenuSlotPreviewLambda3()
    }
}
