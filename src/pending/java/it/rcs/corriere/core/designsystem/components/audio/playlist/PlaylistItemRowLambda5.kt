/*
 * Exposes playlistItemRowAction5 as a no-argument function object, returning whatever it returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class PlaylistItemRowLambda5 : () -> Any? {
    override fun invoke() = playlistItemRowAction5()
}
