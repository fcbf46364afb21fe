@file:JvmName("StickyVideoPhaseKt")

package it.rcs.corriere.feature.articledetail.video

import androidx.compose.foundation.lazy.LazyListState

/**
 * The pure transition function described on [StickyVideoPhase].
 *
 * Semantics:
 *  - Phase force-pins to [StickyVideoPhase.INLINE] when any eligibility bit fails
 *    ([isDetached], [isPortrait], [wallVisible]) or no player height is known.
 *  - [StickyVideoPhase.INLINE] flips to [StickyVideoPhase.STICKY] when
 *    [scrollOffsetPx] >= [playerHeightPx].
 *  - [StickyVideoPhase.STICKY] flips back to [StickyVideoPhase.INLINE] only when
 *    [scrollOffsetPx] drops below [playerHeightPx] minus [hysteresisPx].
 */
internal fun nextStickyVideoPhase(
    current: StickyVideoPhase,
    scrollOffsetPx: Int,
    playerHeightPx: Int,
    isDetached: Boolean,
    isPortrait: Boolean,
    wallVisible: Boolean,
    hysteresisPx: Int,
): StickyVideoPhase {
    val anyEligibilityFalls = isDetached || isPortrait || wallVisible
    if (anyEligibilityFalls) return StickyVideoPhase.INLINE
    // An unknown height stays INLINE; otherwise offset 0 >= height 0 would pin the player at the
    // very top.
    if (playerHeightPx <= 0) return StickyVideoPhase.INLINE

    return when (current) {
        StickyVideoPhase.INLINE -> {
            if (scrollOffsetPx >= playerHeightPx) StickyVideoPhase.STICKY else current
        }
        StickyVideoPhase.STICKY -> {
            // Hysteresis stops the phase from flickering at the threshold: with height 600 and
            // hysteresis 48, STICKY starts at offset 600 but ends only below 552.
            if (scrollOffsetPx < playerHeightPx - hysteresisPx) StickyVideoPhase.INLINE else current
        }
    }
}

/**
 * The hero's distance above the body list's viewport top, in pixels, derived from the
 * `LazyListState.layoutInfo` snapshot.
 *
 * Reads the hero item (index 0) directly; when it is not visible, falls back to
 * [playerHeightPx] (at least 1) so the phase stays [StickyVideoPhase.STICKY].
 */
internal fun bodyScrollOffsetPx(
    listState: LazyListState,
    playerHeightPx: Int,
): Int {
    // The hero is always list index 0; other visible items say nothing about its offset.
    val heroItemInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == 0 }
    return if (heroItemInfo != null) {
        (-heroItemInfo.offset).coerceAtLeast(0)
    } else {
        // An off-screen hero counts as scrolled fully past, so the offset is at least the height.
        // The minimum of 1 keeps that true when the height is 0.
        playerHeightPx.coerceAtLeast(1)
    }
}
