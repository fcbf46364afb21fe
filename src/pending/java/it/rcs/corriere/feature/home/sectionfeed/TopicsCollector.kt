package it.rcs.corriere.feature.home.sectionfeed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies every emitted set of followed topics into the feed state.
 */
internal class TopicsCollector(private val viewModel: SectionFeedViewModel) :
    FlowCollector<Set<String>> {
    /**
     * Replaces followedTopics wholesale, so an empty emission clears all followed topics.
     */
    override suspend fun emit(value: Set<String>) =
        viewModel.updateState { copy(followedTopics = value) }
}
