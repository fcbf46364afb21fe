/*
 * Adapts a collector of sticky podcast projections so it can collect ArticleDetailState, turning
 * each state into its projection with toStickyPodcastProjection before passing it on.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastStateProjection
import it.rcs.corriere.feature.articledetail.stickypodcast.toStickyPodcastProjection

import kotlinx.coroutines.flow.FlowCollector

/** Directed [FlowCollector] for [StickyPodcastProjectionFlow]. */
internal class StickyPodcastProjectionCollector(
    private val collector: FlowCollector<StickyPodcastStateProjection>,
) : FlowCollector<ArticleDetailState> {
    override suspend fun emit(value: ArticleDetailState) {
        // The call suspends until the downstream collector finishes, so projections arrive in
        // source order.
        collector.emit(value.toStickyPodcastProjection())
    }
}
