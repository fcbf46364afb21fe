/*
 * Wraps playlistItemRowLambda16 as a (Composer, Int) function object, passing both arguments
 * straight through and returning its result.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.runtime.Composer

class PlaylistItemRowLambda16 : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changed: Int) = playlistItemRowLambda16(composer, changed)
}
