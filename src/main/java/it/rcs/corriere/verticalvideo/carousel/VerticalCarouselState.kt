package it.rcs.corriere.verticalvideo.carousel

/**
 * App-owned carousel state: the section-level data the UI renders
 * (instance key, playlist id and section status).
 */
data class VerticalCarouselState(
    val instanceKey: String = "",
    val playlistId: String = "",
    val status: VerticalCarouselStatus = VerticalCarouselStatus.Loading,
)
