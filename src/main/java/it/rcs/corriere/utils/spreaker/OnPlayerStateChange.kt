package it.rcs.corriere.utils.spreaker

import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode

/**
 * A row of the spreaker player that hears the shared player while its episode is the loaded one.
 * Positions are in seconds.
 */
interface OnPlayerStateChange {
    fun onProgress(position: Int)
    fun onSecondaryProgress(position: Int)
    fun onStateChange(state: PlayerState)
    fun currentEpisode(): SpreakerEpisode
}
