/*
 * Exposes ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda1 as a plain () -> Unit by
 * delegating invoke.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

internal class ComposableSingletonsPlaylistItemRowKtLambda1 : () -> Unit {
    override fun invoke() = ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda1()
}
