package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastGateInputs
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastVisibility

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that keeps the candidate visibility of [ArticleDetailState.stickyPodcast] in sync
 * and pushes every set of gate inputs into [ArticleDetailViewModel.stickyPodcastGate].
 */
internal class ObserveStickyPodcastCollector(
    private val model: ArticleDetailViewModel,
) : FlowCollector<StickyPodcastGateInputs> {

    override suspend fun emit(value: StickyPodcastGateInputs) {
        // Keep the candidate-visibility flag in sync; only update the state on change.
        val candidateVisible = value.visibility is StickyPodcastVisibility.Visible
        // Comparing with the current state skips updateState when the flag is unchanged; the gate
        // below still receives every emission.
        if (model.state.value.stickyPodcast.candidateVisible != candidateVisible) {
            // The flag is written before the gate update, so state and gate reflect the same
            // inputs.
            model.updateState { it.copy(stickyPodcast = it.stickyPodcast.copy(candidateVisible = candidateVisible)) }
        }
        // Hand the inputs to the gate.
        model.stickyPodcastGate.update(value)
    }
}
