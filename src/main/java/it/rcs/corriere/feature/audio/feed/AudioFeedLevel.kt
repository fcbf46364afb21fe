package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.state.Staleness

/**
 * Frame of the navigation stack.
 */
internal data class AudioFeedLevel(
    val url: String,
    val title: String,
    val entries: List<AudioFeedEntry> = emptyList(),
    val staleness: Staleness = Staleness.UNKNOWN,
    val isRefreshing: Boolean = false,
    // True when the level was pushed from a "See All" header.
    val pushedFromSeeAllHeader: Boolean = false,
    // URL of the next page; null when there is none.
    val nextPageUrl: String? = null,
    val isLoadingNextPage: Boolean = false,
    // True when this feed is a podcast series.
    val isPodcastSeries: Boolean = false,
    val series: KnownSeries? = null,
    // Series resolved for this level; null while resolving or when nothing matches.
    val resolvedSeries: KnownSeries? = null,
    // Set once the series resolution has ended, whatever the outcome.
    val isSeriesResolutionAttempted: Boolean = false,
    // Set once the autoplay decision for this level has been evaluated.
    val autoplayEvaluated: Boolean = false,
    // Title of the series to follow; null while resolving or when nothing matches.
    val followSeriesTitle: String? = null,
    // Set once the resolution of the follow title has been attempted.
    val isFollowSeriesTitleResolutionAttempted: Boolean = false,
)
