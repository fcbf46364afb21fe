package it.rcs.corriere.core.data.readingprogress.holder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory dismiss state for the continue-reading card. Exposes a plain `StateFlow`, with no
 * persistence and no reset call: once dismissed, the state stays dismissed for the lifetime of
 * this instance.
 */
class ContinueReadingDismissStateHolder {

    private val _dismissed = MutableStateFlow(false)

    /** `true` once the card has been dismissed. */
    val dismissed: StateFlow<Boolean> = _dismissed.asStateFlow()

    /** Marks the card dismissed. Idempotent; irreversible for this instance. */
    fun markDismissed() {
        // Setting true again emits nothing new, because StateFlow skips equal values, so repeat
        // calls don't notify collectors.
        _dismissed.value = true
    }
}
