/*
 * Describes a playlist; the video list and hasMore stay changeable after construction.
 */
package com.dailymotion.vvstory.model

data class Playlist(
    val dmPlaylistId: String,
    val id: String,
    val name: String,
    val videos: MutableList<Video>,
    var hasMore: Boolean,
    val numOfVideos: Int,
    val sort: String
)
