package it.rcs.corriere.core.data.notifications.pendingstate

import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.model.PushPreferencesPendingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * In-memory holder for the user’s *pending* push preference picks.
 * Nothing is persisted, so the pending picks only live as long as this
 * instance does.
 *
 *  - [state] exposes the current pending picks.
 *  - [toggleFeaturedTopic] / [toggleSignature] update the maps atomically.
 *  - [reset] clears everything back to the empty state; [initializeFrom]
 *    seeds it from a snapshot.
 */
class PushPreferencesPendingStateHolder {

    /**
     * Starts EMPTY until initializeFrom or a toggle runs.
     */
    private val _state = MutableStateFlow(PushPreferencesPendingState.EMPTY)
    val state: StateFlow<PushPreferencesPendingState> = _state.asStateFlow()

    /** Seeds the pending state from the given snapshot. */
    fun initializeFrom(snapshot: PushPreferences) {
        // Replaces the whole state, so any toggles staged before this call are dropped.
        _state.value = PushPreferencesPendingState(
            featuredTopics = snapshot.featuredTopics,
            signatures = snapshot.signatures,
        )
    }

    fun toggleFeaturedTopic(externalId: String, enabled: Boolean) {
        // update retries the lambda if another toggle changed the state meanwhile, so concurrent
        // toggles keep each other's keys. Adding the pair overwrites an existing key, so toggling
        // "a" on then off leaves "a" mapped to false rather than removed.
        _state.update { current ->
            current.copy(featuredTopics = current.featuredTopics + (externalId to enabled))
        }
    }

    fun toggleSignature(externalId: String, enabled: Boolean) {
        _state.update { current ->
            current.copy(signatures = current.signatures + (externalId to enabled))
        }
    }

    /** Drop all staged changes. */
    fun reset() {
        _state.value = PushPreferencesPendingState.EMPTY
    }
}
