package it.rcs.corriere.core.adv.gam

import com.google.android.gms.ads.AdSize
import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Maps a [request] (the data-layer [AdvRequest], which keeps its
 * formats as domain [AdvSize]) to the GMA SDK [AdSize] form used at
 * the wire boundary.
 *
 * - Adaptive requests collapse to a single inline-adaptive
 *   `AdSize` built from [AdvRequest.adaptive]; [it.rcs.corriere.core.adv.api.AdvRequest.sizes]
 *   is unused in that branch.
 * - Otherwise we map [AdvRequest.sizes] in order, preserving
 *   priority.
 */
internal fun resolveGmaSizes(request: AdvRequest): List<AdSize> {
    val adaptive = request.adaptive
    return if (adaptive != null) {
        // Adaptive wins outright: the result is always a one-element list, even when sizes is
        // non-empty.
        listOf(
            AdSize.getInlineAdaptiveBannerAdSize(
                adaptive.widthDp,
                adaptive.maxHeightDp,
            ),
        )
    } else {
        // Keeps list order so the first size stays the highest priority; empty sizes yields an
        // empty list.
        request.sizes.map { it.toGmaSize() }
    }
}

/**
 * Maps a domain [AdvSize] to the GMA `AdSize` form.
 * Keeps GAM-specific named constants (BANNER / MEDIUM_RECTANGLE /
 * LARGE_BANNER / LEADERBOARD) for the common slots.
 */
internal fun AdvSize.toGmaSize(): AdSize = when (this) {
    AdvSize.Fluid -> AdSize.FLUID
    is AdvSize.Fixed -> when {
        // Only exact width/height pairs hit a named constant: 320x50 maps to BANNER, 320x51 falls
        // through to AdSize(320, 51).
        widthDp == GmaCanonicalSize.BANNER_WIDTH && heightDp == GmaCanonicalSize.BANNER_HEIGHT -> AdSize.BANNER
        widthDp == GmaCanonicalSize.MEDIUM_RECTANGLE_WIDTH && heightDp == GmaCanonicalSize.MEDIUM_RECTANGLE_HEIGHT -> AdSize.MEDIUM_RECTANGLE
        widthDp == GmaCanonicalSize.LARGE_BANNER_WIDTH && heightDp == GmaCanonicalSize.LARGE_BANNER_HEIGHT -> AdSize.LARGE_BANNER
        widthDp == GmaCanonicalSize.LEADERBOARD_WIDTH && heightDp == GmaCanonicalSize.LEADERBOARD_HEIGHT -> AdSize.LEADERBOARD
        else -> AdSize(widthDp, heightDp)
    }
}
