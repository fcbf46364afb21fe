/*
 * Counts outstanding acquire calls for the bottom sticky ad and publishes whether any are active
 * as a StateFlow; both methods change the count and the flag under one lock, so the two always
 * move together.
 */
package it.rcs.corriere.core.data.adv.presence

import it.rcs.corriere.core.domain.adv.presence.StickyAdBottomPresenceStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.ranges.coerceAtLeast

internal class DefaultStickyAdBottomPresenceStateHolder : StickyAdBottomPresenceStateHolder {

    private val lock = Any()
    private var count = 0
    private val _isPresent = MutableStateFlow(false)
    override val isPresent: StateFlow<Boolean> = _isPresent.asStateFlow()

    override fun acquire() {
        synchronized(lock) {
            count += 1
            _isPresent.value = count > 0
        }
    }

    override fun release() {
        synchronized(lock) {
            // Surplus releases clamp at zero, so a count of 0 stays 0 and the next acquire still
            // emits true.
            count = (count - 1).coerceAtLeast(0)
            _isPresent.value = count > 0
        }
    }
}
