/*
 * Reacts to true emissions by asking the view model to refresh the active tab's URL if stale;
 * false, inactive tab or null URL end early.
 */
package it.rcs.corriere.feature.home.hp

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "HomeFeedViewModel"

private class ForegroundRefreshCollector(
    private val viewModel: HomeFeedViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        val s = viewModel.state.value
        if (!s.isActive) {
            Log.d(TAG, "Foreground return ignored: tab is not active")
            return
        }
        // A null URL ends handling silently, with no log line, unlike the inactive case.
        val rawUrl = s.url ?: return
        viewModel.checkAndRefreshIfStale(rawUrl, true)
    }
}
