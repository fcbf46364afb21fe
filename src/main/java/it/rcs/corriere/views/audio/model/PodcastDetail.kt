/*
 * Serializable podcast detail holding an id, its rows and integer background colours.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

data class PodcastDetail(
    val id: String,
    val detailItems: List<PodcastDetailRow>,
    val backgroundColors: List<Int>
): Serializable
