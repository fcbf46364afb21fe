/*
 * Handles each return signal while the tab is active: starts a RETURN ad page view, republishes
 * the ad context and notifies the interstitial.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.feature.home.util.AdvPageViewTrigger

import kotlinx.coroutines.flow.FlowCollector

private class PageViewReturnCollector(
    private val viewModel: HomeFeedViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!viewModel.state.value.isActive) return
        
        viewModel.startAdvPageView(AdvPageViewTrigger.RETURN)
        // Skipped while the initial load is running.
        if (!viewModel.state.value.isInitialLoading) viewModel.publishCurrentAdContext()
        viewModel.notifyInterstitialReturn()
    }
}
