/*
 * Holds one podcast series: its text fields, an artwork URL, a recurring flag and its list of
 * seasons.
 */
package it.rcs.corriere.views.audio.domain.model

data class CarSeriePodcastModel(
    val id: String,
    val title: String,
    val description: String,
    val author: String,
    val artworkUrl: String,
    val isRecurring: Boolean,
    val seasons: List<CarPodcastSeason>
)
