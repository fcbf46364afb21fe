package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastStateProjection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold [Flow] that maps every [ArticleDetailState] emitted by the source to its
 * [StickyPodcastStateProjection].
 */
internal class StickyPodcastProjectionFlow(
    private val source: Flow<ArticleDetailState>,
) : Flow<StickyPodcastStateProjection> {

    override suspend fun collect(collector: FlowCollector<StickyPodcastStateProjection>) {
        // Each collect starts a new collection of source; nothing is cached or shared between
        // collectors.
        source.collect(StickyPodcastProjectionCollector(collector))
    }
}
