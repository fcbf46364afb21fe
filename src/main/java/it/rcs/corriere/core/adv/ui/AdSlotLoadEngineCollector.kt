/*
 * Turns display ad events from a flow into a Compose load outcome state.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState
import it.rcs.corriere.core.adv.api.DisplayAdEvent
import kotlinx.coroutines.flow.FlowCollector

internal class AdSlotLoadEngineCollector internal constructor(
    internal val loadOutcome: MutableState<InFeedLoadOutcome>,
) : FlowCollector<DisplayAdEvent> {
    override suspend fun emit(value: DisplayAdEvent) {
        // Only Refreshed events count; any other event leaves the outcome unchanged.
        if (value is DisplayAdEvent.Refreshed) {
            loadOutcome.value = InFeedLoadOutcome.Loaded(value.sizeServed)
        }
    }
}
