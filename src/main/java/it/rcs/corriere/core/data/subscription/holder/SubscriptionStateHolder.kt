/*
 * Keeps the current subscription state in a state flow that starts at NOT_SUBSCRIBED; updateState
 * replaces the value, and collectors of state receive the newest value.
 */
package it.rcs.corriere.core.data.subscription.holder

import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the current subscription state, starting as not subscribed.
 */
class SubscriptionStateHolder {

    private val _state = MutableStateFlow(SubscriptionState.NOT_SUBSCRIBED)
    val state: StateFlow<SubscriptionState> = _state.asStateFlow()

    fun updateState(subscriptionState: SubscriptionState) {
        _state.value = subscriptionState
    }
}
