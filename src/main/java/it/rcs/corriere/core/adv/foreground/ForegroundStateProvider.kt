package it.rcs.corriere.core.adv.foreground

import kotlinx.coroutines.flow.StateFlow

/**
 * Observes whether the host application is currently in the foreground.
 */
interface ForegroundStateProvider {

    /** `true` when the application is in the foreground, `false` once it has moved to background. */
    val isForeground: StateFlow<Boolean>
}
