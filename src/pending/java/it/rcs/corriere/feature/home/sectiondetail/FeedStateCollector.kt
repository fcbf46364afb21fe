/*
 * Flow collector that passes each received FeedState to the view model's onFeedStateEmitted, which
 * applies pages and errors.
 */
package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.domain.feed.state.FeedState
import kotlinx.coroutines.flow.FlowCollector

private class FeedStateCollector(private val model: SectionDetailViewModel) : FlowCollector<FeedState> {
    override suspend fun emit(value: FeedState) {
        model.onFeedStateEmitted(value)
    }
}
