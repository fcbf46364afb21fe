package it.rcs.corriere.verticalvideo.carousel

import com.dailymotion.vvstory.model.Video

/**
 * Load state of a vertical video carousel.
 * The variants are mutually exclusive and the UI branches on the value
 * to render loading skeleton / error card / empty placeholder / list.
 */
sealed interface VerticalCarouselStatus {
    /**
     * Set whenever a load starts, retries included; the fetch result later replaces it with Ready,
     * Empty or Failed unless the playlist changed meanwhile.
     */
    data object Loading : VerticalCarouselStatus

    /**
     * Terminal state — populated when the playlist has been fetched
     * successfully and contains at least one entry. Empty results
     * go through [Empty] instead so the UI can show a dedicated
     * placeholder rather than render a zero-item carousel.
     */
    data class Ready(val videos: List<Video>) : VerticalCarouselStatus

    /** The playlist fetch failed; the only state from which a retry reloads. */
    data object Failed : VerticalCarouselStatus

    /**
     * Terminal state — the fetch succeeded but the playlist has no
     * videos. The UI shows a static “no content” card instead of an
     * empty strip; retry is inert in this state.
     */
    data object Empty : VerticalCarouselStatus
}
