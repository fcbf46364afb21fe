/*
 * Exposes playlistItemRowAction7 as a no-argument function object, returning whatever it returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

class PlaylistItemRowLambda7 : () -> Any? {
    override fun invoke() = playlistItemRowAction7()
}
