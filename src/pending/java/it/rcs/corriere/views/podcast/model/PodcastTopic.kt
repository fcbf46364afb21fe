/*
 * Models a titled podcast list section as a Java-serializable value, with its list type, podcast
 * and page items, an optional JSON URL and a separator flag.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

data class PodcastTopic(
    val title: String?,
    val subtitle: String?,
    val type: PodcastListType,
    val podcastItems: List<PodcastItem>,
    val pageItems: List<PodcastPageItem>,
    val jsonUrl: String?,
    val separator: Boolean,
) : Serializable
