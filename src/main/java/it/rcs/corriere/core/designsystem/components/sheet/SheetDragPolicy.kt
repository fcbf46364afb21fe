package it.rcs.corriere.core.designsystem.components.sheet

/**
 * Drag-to-dismiss decision policy of the sheet: when a drag (or fling) closes the card
 * instead of snapping back. Pure and DP-based.
 *
 * Two independent thresholds decide dismiss or snap back:
 *
 * - **Velocity**: if the fling reaches [VELOCITY_THRESHOLD_DP_PER_SECOND] downward, dismisses
 *   regardless of distance; if it reaches the same threshold upward, it always snaps back.
 * - **Position**: in the residual band (between -threshold and +threshold) dismisses if the sheet was
 *   dragged at least [POSITIONAL_THRESHOLD_DP], otherwise snaps back.
 *
 * With [gesturesEnabled] `false` it never dismisses.
 */
internal object SheetDragPolicy {
    /** Minimum downward velocity to close even below the position threshold (dp/s). */
    const val VELOCITY_THRESHOLD_DP_PER_SECOND = 125f

    /** Drag beyond which it closes even with no relevant velocity (dp). */
    const val POSITIONAL_THRESHOLD_DP = 56f

    /** Whether release should dismiss the sheet instead of snapping back. */
    fun shouldDismiss(offsetDp: Float, velocityDpPerSecond: Float, gesturesEnabled: Boolean): Boolean {
        if (!gesturesEnabled) return false
        // Velocity wins over position. For example, an offset of 10 dp at 130 dp/s dismisses,
        // while 200 dp at -130 dp/s snaps back.
        if (velocityDpPerSecond >= VELOCITY_THRESHOLD_DP_PER_SECOND) return true
        if (velocityDpPerSecond <= -VELOCITY_THRESHOLD_DP_PER_SECOND) return false
        // Inclusive boundary. For example, at 100 dp/s, a 56 dp offset dismisses but 55 dp snaps
        // back.
        return offsetDp >= POSITIONAL_THRESHOLD_DP
    }

    /**
     * Next card offset after a drag delta: follows the finger, never goes
     * below fully visible ([offset] 0) — the sheet cannot be pulled upward.
     */
    fun dragTo(offset: Float, delta: Float): Float = (offset + delta).coerceAtLeast(0f)
}
