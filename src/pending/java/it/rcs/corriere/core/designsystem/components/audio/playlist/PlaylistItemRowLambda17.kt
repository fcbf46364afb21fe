/*
 * Exposes playlistItemRowAction17 as a no-argument function object, returning whatever it returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class PlaylistItemRowLambda17 : () -> Any? {
    override fun invoke() = playlistItemRowAction17()
}
