/*
 * Holds the excluded deeplink paths in a StateFlow that starts empty, so callers can collect
 * changes or read the value directly.
 */
package it.rcs.corriere.core.data.deeplink.holder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeeplinkExclusionStateHolder {

    private val _excludedPaths = MutableStateFlow<List<String>>(emptyList())
    val excludedPaths: StateFlow<List<String>> = _excludedPaths.asStateFlow()

    fun current(): List<String> = _excludedPaths.value

    /**
     * Replaces the whole list at once, and a list equal to the current one does not reach
     * collectors.
     */
    fun update(paths: List<String>) {
        _excludedPaths.value = paths
    }
}
