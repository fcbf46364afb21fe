/*
 * Test tag strings for the small carousel's root, dots and card nodes.
 */
package it.rcs.corriere.core.designsystem.components.audio

object AudioCarouselSmallTestTags {
    const val Root = "audio-carousel-small-root"
    const val Dots = "audio-carousel-small-dots"
    const val Card = "audio-carousel-small-card"
}
