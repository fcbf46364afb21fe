package it.rcs.corriere.verticalvideo.playlist

import com.dailymotion.vvstory.model.Video

/** One fetched page of a Corriere vertical-video playlist, mapped to carousel [Video]s. */
internal data class VerticalVideoPlaylistPage(
    val videos: List<Video>,
    val hasMore: Boolean,
)
