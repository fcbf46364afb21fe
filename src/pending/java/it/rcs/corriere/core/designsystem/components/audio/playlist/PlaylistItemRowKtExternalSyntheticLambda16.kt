/*
 * Provides a no-argument callable that returns whatever
 * PlaylistItemRowKt.moreMenuSlotPreviewLambda2 returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class PlaylistItemRowKtExternalSyntheticLambda16 : () -> Any? {
    override fun invoke(): Any? {
        return PlaylistItemRowKt.moreMenuSlotPreviewLambda2()
    }
}
