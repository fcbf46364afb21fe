/*
 * Exposes ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda10 as a plain () -> Unit by
 * delegating invoke.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

internal class ComposableSingletonsPlaylistItemRowKtLambda10 : () -> Unit {
    override fun invoke() = ComposableSingletonsPlaylistItemRowKt.playlistItemRowLambda10()
}
