/*
 * String constants that label parts of the big audio carousel, so UI tests can find each node by
 * tag.
 */
package it.rcs.corriere.core.designsystem.components.audio

object AudioCarouselBigTestTags {
    const val Root = "audio-carousel-big-root"
    const val Dots = "audio-carousel-big-dots"
    const val Card = "audio-carousel-big-card"
    const val Actions = "audio-carousel-big-actions"
    const val PlayButton = "audio-carousel-big-play-button"
}
