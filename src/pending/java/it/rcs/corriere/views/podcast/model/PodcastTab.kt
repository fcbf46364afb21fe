/*
 * Models one podcast tab as a Java-serializable value: optional topic lists, a single podcast or
 * series detail, generic rows, and background colors.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

/**
 * Only backgroundColors has no default, so callers must always supply it; the other fields default
 * to null.
 */
data class PodcastTab(
    val topicItems: List<PodcastTopic>? = null,
    val podcastItem: PodcastDetail? = null,
    val serieItem: SerieDetail? = null,
    val genericItems: List<PodcastDetailRow>? = null,
    val backgroundColors: List<Int>,
) : Serializable
