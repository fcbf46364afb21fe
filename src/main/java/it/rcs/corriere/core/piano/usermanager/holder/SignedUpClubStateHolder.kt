/*
 * Keeps the latest loyalty value tagged with the runaId it was fetched for, exposed read-only as a
 * StateFlow; update replaces both together and clear resets both to null.
 */
package it.rcs.corriere.core.piano.usermanager.holder

import it.rcs.corriere.core.piano.usermanager.model.SignedUpClubValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SignedUpClubStateHolder {

    data class OwnedValue(
        val runaId: String? = null,
        val value: SignedUpClubValue? = null,
    )

    private val _state = MutableStateFlow(OwnedValue())
    val state: StateFlow<OwnedValue> = _state.asStateFlow()

    fun update(value: SignedUpClubValue?, forRunaId: String) {
        _state.value = OwnedValue(forRunaId, value)
    }

    fun clear() {
        _state.value = OwnedValue()
    }

    /**
     * Returns null if nothing is stored or the value belongs to a different runaId, so a value
     * fetched for another id is not handed out.
     */
    fun getIfOwnedBy(requestedRunaId: String): SignedUpClubValue? {
        val current = _state.value
        return if (current.runaId == requestedRunaId) current.value else null
    }
}
