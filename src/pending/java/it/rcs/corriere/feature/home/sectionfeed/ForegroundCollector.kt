/*
 * Reacts only to `true` emissions from a tab that is active with a known URL, then runs the
 * staleness check with `forceRun = true`, bypassing the single-flight skip for that URL.
 */
package it.rcs.corriere.feature.home.sectionfeed

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundCollector(private val viewModel: SectionFeedViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        if (!viewModel.state.value.isActive) {
            Log.d("SectionFeedVM", "Foreground return ignored: tab is not active")
            return
        }
        val currentUrl = viewModel.state.value.url ?: return
        viewModel.checkAndRefreshIfStale(currentUrl, true)
    }
}
