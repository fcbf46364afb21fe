/*
 * Test tag strings marking the carousel root and each item box.
 */
package it.rcs.corriere.core.designsystem.components.editorial

internal object VideoCarouselAttachedTestTags {
    const val Root: String = "video-carousel-attached-root"
    const val Item: String = "video-carousel-attached-item"
}
