package it.rcs.corriere.core.data.giochi.piano

import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Default implementation of [GiochiPianoPageStateHolder].
 *
 * Backed by a [MutableStateFlow], exposed read-only through [state].
 * Registered as a Koin `single`, so all injection points share the same instance.
 */
class DefaultGiochiPianoPageStateHolder : GiochiPianoPageStateHolder {

    /**
     * Starts at null, meaning no page yet. StateFlow drops values equal to the current one, so
     * updating with an equal page emits nothing to collectors.
     */
    private val mutableState = MutableStateFlow<GiochiPianoPage?>(null)
    override val state: StateFlow<GiochiPianoPage?> = mutableState.asStateFlow()

    override fun update(page: GiochiPianoPage) {
        mutableState.value = page
    }

    override fun clear() {
        mutableState.value = null
    }
}
