/*
 * Mirrors the stored theme choice into an observable state: init starts a collector that copies
 * each stored value into it, and setTheme only writes storage, so theme changes once that
 * collector sees the write. Before init, theme holds SYSTEM.
 */
package it.rcs.corriere.core.data.theme

import android.content.Context
import it.rcs.corriere.core.domain.theme.model.ThemeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ThemeStateHolder(private val context: Context) {
    private val _theme = MutableStateFlow(ThemeOption.SYSTEM)
    val theme: StateFlow<ThemeOption> = _theme.asStateFlow()

    fun init(scope: CoroutineScope) {
        // A second call while the collector runs does nothing; after it is cancelled or finishes,
        // a new one starts.
        if (collectorJob?.isActive == true) return
        collectorJob = scope.launch {
            context.themePreferenceDataStore.readTheme().collect { option ->
                _theme.value = option
            }
        }
    }

    private var collectorJob: Job? = null

    suspend fun setTheme(theme: ThemeOption) {
        context.themePreferenceDataStore.saveTheme(theme)
        // _theme gets updated automatically via the collector in init()
    }
}
