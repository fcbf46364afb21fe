/*
 * Holds the fixed test-tag strings that mark each part of the video carousel for UI tests;
 * VideoCarouselPageDots applies PageDots.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object VideoCarouselTestTags {
    /**
     * Tests match these values as exact strings, so editing one changes what they must look up.
     */
    const val Root = "video-carousel-root"
    const val Header = "video-carousel-header"
    const val HeaderDivider = "video-carousel-header-divider"
    const val Row = "video-carousel-row"
    const val Item = "video-carousel-item"
    const val TopAccent = "video-carousel-top-accent"
    const val Label = "video-carousel-label"
    const val Title = "video-carousel-title"
    const val SignatureRow = "video-carousel-signature-row"
    const val AuthorRow = "video-carousel-author-row"
    const val PlayPill = "video-carousel-play-pill"
    const val LiveBadge = "video-carousel-live-badge"
    const val BookmarkAction = "video-carousel-bookmark-action"
    const val PageDots = "video-carousel-page-dots"
}
