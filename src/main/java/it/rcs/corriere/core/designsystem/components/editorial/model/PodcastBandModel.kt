/*
 * Wraps podcast entries with a style that is null unless given.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class PodcastBandModel(
    val items: List<VerticalPodcastModel>,
    val style: FeedStyleModel? = null
)
