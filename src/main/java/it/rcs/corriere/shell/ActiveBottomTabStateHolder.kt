/*
 * Holds the active bottom tab type, null until set, and exposes it read-only as a StateFlow.
 */
package it.rcs.corriere.shell

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ActiveBottomTabStateHolder {
    private val _activeTabType = MutableStateFlow<String?>(null)

    val activeTabType: StateFlow<String?> = _activeTabType.asStateFlow()

    /**
     * Null clears it, and an equal value emits nothing new.
     */
    fun setActiveTabType(type: String?) {
        _activeTabType.value = type
    }
}
