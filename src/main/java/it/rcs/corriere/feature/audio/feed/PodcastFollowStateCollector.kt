/*
 * Writes each emitted podcast follow state into the podcastFollow field of the view model state
 * through updateState, replacing the previous value and leaving other fields untouched.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Funnels podcast follow state updates into [AudioFeedState.podcastFollowState].
 */
internal class PodcastFollowStateCollector(private val viewModel: AudioFeedViewModel) :
    FlowCollector<PodcastFollowState> {
    override suspend fun emit(value: PodcastFollowState) {
        viewModel.updateState { it.copy(podcastFollow = value) }
    }
}
