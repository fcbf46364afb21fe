/*
 * Keeps a foreground flag that starts as false and exposes it read-only as a StateFlow for
 * collectors.
 */
package it.rcs.corriere.core.common.lifecycle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the app foreground/background state.
 */
class AppLifecycleStateHolder {

    private val _isInForeground = MutableStateFlow(false)
    val isInForeground: StateFlow<Boolean> = _isInForeground.asStateFlow()

    fun setForeground(value: Boolean) {
        // StateFlow does not emit again when the value is unchanged.
        _isInForeground.value = value
    }
}
