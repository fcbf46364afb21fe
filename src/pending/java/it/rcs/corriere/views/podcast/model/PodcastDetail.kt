/*
 * Bundles a podcast id, its detail rows and background colours, Java-serializable.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

data class PodcastDetail(
    val id: String,
    val detailItems: List<PodcastDetailRow>,
    val backgroundColors:List<Int>
): Serializable
