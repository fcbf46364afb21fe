package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Stable selectors for the video wall.
 */
object VideoWallTestTags {
    /**
     * The video-wall- prefix keeps these distinct from the video-carousel- tags inside the nested
     * carousel.
     */
    const val Root = "video-wall-root"
    const val Header = "video-wall-header"
    const val HeaderTitle = "video-wall-header-title"
    const val HeaderLink = "video-wall-header-link"
    const val Divider = "video-wall-divider"
    const val ItemDivider = "video-wall-item-divider"
    /** Wrapper around the nested video carousel. */
    const val NestedCarousel = "video-wall-nested-carousel"
}
