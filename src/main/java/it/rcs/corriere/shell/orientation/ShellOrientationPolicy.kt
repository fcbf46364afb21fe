package it.rcs.corriere.shell.orientation

import kotlin.math.min

internal object ShellOrientationPolicy {

    /**
     * A display is treated as a tablet when its smallest side is at least 600 dp; below
     * that rotation is locked.
     */
    const val TABLET_MIN_SMALLEST_WIDTH_DP: Float = 600f

    fun resolve(smallestDisplayWidthDp: Float): ShellOrientation =
        if (smallestDisplayWidthDp.isFinite() && smallestDisplayWidthDp >= TABLET_MIN_SMALLEST_WIDTH_DP) {
            ShellOrientation.Free
        } else {
            ShellOrientation.LockPortrait
        }

    /**
     * Converts the physical display size ([widthPx] x [heightPx]) into dp using [density],
     * returning the smallest of both sides. Returning 0 for a non-finite or non-positive
     * density fails closed (lock portrait) rather than dividing by zero or guessing "free".
     */
    fun smallestSideDp(widthPx: Int, heightPx: Int, density: Float): Float {
        if (!density.isFinite() || density <= 0f) return 0f
        // Integer divided by Float gives Float. Example: 1080x2400 px at density 2.625 gives 1080
        // / 2.625 ≈ 411.4 dp, which is below 600.
        return min(widthPx, heightPx) / density
    }
}
