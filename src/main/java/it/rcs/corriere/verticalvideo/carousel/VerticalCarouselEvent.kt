/*
 * Defines the closed set of carousel inputs: setup with instance and playlist keys, a card tap
 * carrying an index, retry, and bound.
 */
package it.rcs.corriere.verticalvideo.carousel

/** UI events of the vertical carousel */
sealed interface VerticalCarouselEvent {
    data class Initialize(
        val instanceKey: String,
        val playlistId: String,
    ) : VerticalCarouselEvent
    data class CardClicked(val videoIndex: Int) : VerticalCarouselEvent
    data object Retry : VerticalCarouselEvent
    data object CarouselBound : VerticalCarouselEvent
}
