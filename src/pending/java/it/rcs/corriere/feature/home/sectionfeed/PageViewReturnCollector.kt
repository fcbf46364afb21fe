/*
 * On each return to an active tab, starts a RETURN ADV pageview and publishes the ad context
 * unless the initial load is still running. It then signals the interstitial return, which does
 * nothing before the first entry notification.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.feature.home.util.AdvPageViewTrigger
import kotlinx.coroutines.flow.FlowCollector

internal class PageViewReturnCollector(private val viewModel: SectionFeedViewModel) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!viewModel.state.value.isActive) return
        viewModel.startAdvPageView(AdvPageViewTrigger.RETURN)
        if (!viewModel.state.value.isInitialLoading) {
            viewModel.publishCurrentAdContext()
        }
        viewModel.notifyInterstitialReturn()
    }
}
