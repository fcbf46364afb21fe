/*
 * Exposes ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda11 as a plain () -> Unit by
 * delegating invoke.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

internal class ComposableSingletonsPlaylistItemRowKtLambda11 : () -> Unit {
    override fun invoke() = ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda11()
}
