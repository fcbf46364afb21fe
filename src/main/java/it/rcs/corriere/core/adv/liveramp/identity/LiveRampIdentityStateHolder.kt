package it.rcs.corriere.core.adv.liveramp.identity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory LiveRamp identity state of the process.
 *
 * Every [update] and [republish] passes the state to [write] and bumps [revision], so observers
 * that re-read derived values (consent, current user) run again even when the state is unchanged.
 * The class is public for its public holders (publisher, targeting, Prebid sources); the state
 * itself stays internal like [LiveRampIdentityState].
 */
class LiveRampIdentityStateHolder internal constructor(
    private val write: LiveRampIdentityWriteThrough,
) {
    private val _state = MutableStateFlow<LiveRampIdentityState>(LiveRampIdentityState.Absent)
    internal val state: StateFlow<LiveRampIdentityState> = _state.asStateFlow()

    private val _revision = MutableStateFlow(0L)

    /** Counter bumped on every update or republish. */
    val revision: StateFlow<Long> = _revision.asStateFlow()

    private val lock = Any()

    internal fun update(state: LiveRampIdentityState) {
        synchronized(lock) {
            _state.value = state
            write.onIdentityStateChanged(state)
            _revision.value = _revision.value + 1
        }
    }

    fun republish() {
        synchronized(lock) {
            write.onIdentityStateChanged(_state.value)
            _revision.value = _revision.value + 1
        }
    }
}
