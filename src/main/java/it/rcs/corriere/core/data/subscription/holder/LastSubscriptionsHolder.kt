package it.rcs.corriere.core.data.subscription.holder

import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State holder for the last subscription check response.
 *
 * Keeps the full response so callers can read richer data (e.g. concurrent access
 * limits) without a redundant API call.
 */
class LastSubscriptionsHolder {
    /**
     * Passing null to update drops the stored response, so concurrent access lookups return null
     * until a later check succeeds.
     */
    private val _state = MutableStateFlow<Subscriptions?>(null)
    val state: StateFlow<Subscriptions?> = _state.asStateFlow()

    fun update(subscriptions: Subscriptions?) {
        _state.value = subscriptions
    }
}
