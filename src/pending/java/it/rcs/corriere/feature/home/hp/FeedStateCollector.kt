/*
 * Forwards each FeedState emitted by the flow to the view model's onFeedStateEmitted, run with the
 * view model as receiver.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.feed.state.FeedState

import kotlinx.coroutines.flow.FlowCollector

private class FeedStateCollector(
    private val viewModel: HomeFeedViewModel
) : FlowCollector<FeedState> {
    override suspend fun emit(value: FeedState) = viewModel.run { onFeedStateEmitted(value) }
}
