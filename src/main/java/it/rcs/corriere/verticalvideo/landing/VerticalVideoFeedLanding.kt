package it.rcs.corriere.verticalvideo.landing

/** Resolved landing: which playlist, and where the feed opens. */
internal data class VerticalVideoFeedLanding(
    val playlistId: String,
    val startIndex: Int,
)
