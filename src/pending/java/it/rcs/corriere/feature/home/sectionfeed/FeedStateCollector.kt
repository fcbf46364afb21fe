/*
 * Forwards every emitted `FeedState` to the view model's `onFeedStateEmitted`, which applies
 * entries, pagination, errors and pageviews.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.feed.state.FeedState
import kotlinx.coroutines.flow.FlowCollector

internal class FeedStateCollector(
    private val viewModel: SectionFeedViewModel,
) : FlowCollector<FeedState> {
    override suspend fun emit(value: FeedState) = viewModel.onFeedStateEmitted(value)
}
