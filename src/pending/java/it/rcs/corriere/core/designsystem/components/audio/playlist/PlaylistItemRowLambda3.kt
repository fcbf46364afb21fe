/*
 * Exposes playlistItemRowAction3 as a no-argument function object, returning whatever it returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class PlaylistItemRowLambda3 : () -> Any? {
    override fun invoke() = playlistItemRowAction3()
}
