/*
 * Serializable pairing of a page title with its ordered podcast rows.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

data class PodcastPageItem(
    val pageTitle: String,
    val podcastItems: List<PodcastItem>
) : Serializable
