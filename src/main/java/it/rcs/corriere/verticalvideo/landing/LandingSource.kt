package it.rcs.corriere.verticalvideo.landing

/**
 * Origin of a vertical video feed landing.
 */
sealed interface LandingSource {
    /** Tap on the home carousel reel. */
    data class HomeCarousel(
        val instanceKey: String,
    ) : LandingSource

    /** Tap on the bottom-bar video tab. */
    data object BottomBar : LandingSource

    /** Incoming deep link to the video feed. */
    data object DeepLink : LandingSource

    /** Request to open the video feed at a specific `videoId`. */
    data class Feed(
        val videoId: String?,
    ) : LandingSource
}
