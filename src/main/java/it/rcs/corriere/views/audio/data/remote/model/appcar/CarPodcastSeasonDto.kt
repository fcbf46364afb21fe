/*
 * Groups one titled season's episodes; the title and the episode list may both be null.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

data class CarPodcastSeasonDto(
    val title: String?,
    val episodes: List<CarEpisodeDto>?
)
