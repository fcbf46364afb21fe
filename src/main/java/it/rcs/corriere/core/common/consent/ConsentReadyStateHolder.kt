package it.rcs.corriere.core.common.consent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Espone tramite un [StateFlow] se la fase di consenso è stata risolta.
 *
 * La transizione è one-way: una volta risolta, resta tale.
 */
class ConsentReadyStateHolder {

    private val _consentResolved = MutableStateFlow(false)
    val consentResolved: StateFlow<Boolean> = _consentResolved.asStateFlow()

    /**
     * Segnala che la fase di consenso è conclusa, indipendentemente
     * dall'esito.
     */
    fun markResolved() {
        // Calling this again is harmless: the value is already true, so StateFlow emits nothing
        // new.
        _consentResolved.value = true
    }
}
