package it.rcs.corriere.core.domain.adv.presence

import kotlinx.coroutines.flow.StateFlow

/**
 * Tracks whether any sticky ad currently occupies the bottom inset.
 */
interface StickyAdBottomPresenceStateHolder {
    val isPresent: StateFlow<Boolean>

    fun acquire()

    /**
     * Call release once the ad no longer occupies the bottom inset.
     */
    fun release()
}
