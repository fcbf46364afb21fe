package it.rcs.corriere.verticalvideo.carousel

/** Side effects emitted by the vertical carousel */
sealed interface VerticalCarouselEffect {
    /**
     * Carries the carousel's instanceKey along with playlist and start index.
     */
    data class OpenPlayer(
        val playlistId: String,
        val startIndex: Int,
        val instanceKey: String,
    ) : VerticalCarouselEffect

    data class ScrollToIndex(val index: Int) : VerticalCarouselEffect
}
