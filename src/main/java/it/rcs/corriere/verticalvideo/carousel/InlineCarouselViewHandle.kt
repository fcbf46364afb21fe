package it.rcs.corriere.verticalvideo.carousel

import com.dailymotion.vvstory.ui.inline.InlineCarouselView

/**
 * Mutable holder bound to the [InlineCarouselView] created inside the AndroidView
 * `embed` factory lambda. Used to navigate the SDK carousel via [scrollToCard].
 */
class InlineCarouselViewHandle {
    // Nullable until the embed factory creates the view.
    var view: InlineCarouselView? = null
}
