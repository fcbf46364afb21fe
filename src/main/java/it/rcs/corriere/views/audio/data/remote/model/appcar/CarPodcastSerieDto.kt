/*
 * Models a podcast series with its metadata and nested seasons of episodes; isContinuativo is
 * false when omitted at construction.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

data class CarPodcastSerieDto(
    val id: String?,
    val title: String?,
    val description: String?,
    val author: String?,
    val artworkUrl: String?,
    val isContinuativo: Boolean = false,
    val seasons: List<CarPodcastSeasonDto>?
)
