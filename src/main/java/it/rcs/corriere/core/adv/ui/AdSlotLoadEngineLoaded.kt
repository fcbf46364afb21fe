/*
 * When the slot is loaded, passes runPostLoaded the engine dependencies, the current ad handle and
 * a step that waits out any replacement.
 */
package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import kotlinx.coroutines.flow.first

internal suspend fun adSlotLoadEngineLoaded(
    isLoaded: Boolean,
    currentDeps: State<AdSlotEngineDeps>,
    handle: MutableState<DisplayAdHandle?>,
    replacementInFlight: MutableState<Boolean>,
) {
    if (isLoaded) {
        // The dependencies go in as a lambda, so each call reads the state's value at that time.
        runPostLoaded(
            { currentDeps.value },
            handle.value,
            {
                // Suspends until no replacement is in flight.
                snapshotFlow { replacementInFlight.value }.first { inFlight -> !inFlight }
            },
        )
    }
}
