package it.rcs.corriere.verticalvideo.carousel

import kotlin.math.roundToInt

/**
 * Pure geometry math for jumping the carousel to a specific card, aligning the card to
 * the viewport center via `LinearLayoutManager.scrollToPositionWithOffset`.
 */
object InlineCarouselScrollGeometry {

    /** Uniform fallback card width (dp) when the SDK dimen is unresolved. */
    const val FALLBACK_CARD_WIDTH_DP: Int = 244

    /**
     * Horizontal offset (px) to pass to `scrollToPositionWithOffset` so that a card of
     * [cardWidthPx] is centered in a viewport of [viewportWidthPx] with start padding
     * [startPaddingPx].
     */
    fun centeredOffset(viewportWidthPx: Int, cardWidthPx: Int, startPaddingPx: Int): Int =
        (viewportWidthPx - cardWidthPx) / 2 - startPaddingPx

    /**
     * Card width in px for centering: the SDK value when resolved, otherwise the
     * uniform [FALLBACK_CARD_WIDTH_DP] fallback converted to px with [density].
     */
    fun cardWidthPx(resolvedDimenPx: Int?, density: Float): Int =
        resolvedDimenPx ?: (FALLBACK_CARD_WIDTH_DP * density).roundToInt()
}
