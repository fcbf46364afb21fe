package it.rcs.corriere.foreground

import it.rcs.corriere.core.adv.foreground.ForegroundStateProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * Bridges the app lifecycle tracker into the ADV [ForegroundStateProvider] contract.
 */
class AppForegroundStateProviderImpl(
    private val tracker: AppForegroundActivityTracker,
) : ForegroundStateProvider {

    override val isForeground: StateFlow<Boolean> = tracker.isForeground
}
