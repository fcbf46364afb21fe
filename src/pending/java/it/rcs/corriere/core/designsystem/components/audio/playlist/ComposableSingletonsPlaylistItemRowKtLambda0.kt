/*
 * Exposes ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda0 as a plain () -> Unit by
 * delegating invoke.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

internal class ComposableSingletonsPlaylistItemRowKtLambda0 : () -> Unit {
    override fun invoke() = ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda0()
}
