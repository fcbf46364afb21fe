package it.rcs.corriere.feature.home.util

/**
 * One-shot latch deciding whether a neutral feed-refresh reset still owes a single
 * `page_view`, so that it is not counted twice alongside the entry's own `page_view`.
 */
internal class FeedRefreshPageViewLatch {

    var isArmed: Boolean = false
        private set

    /** Arm the latch. */
    fun arm() {
        isArmed = true
    }

    /** Clear the latch without emitting. */
    fun reset() {
        isArmed = false
    }

    /**
     * Try to consume the armed latch. The latch is always cleared once it was armed.
     *
     * @param entryPageViewOwnsCycle `true` if the entry's own cycle already owns this
     *   reset's `page_view`; the latch is then cleared without emitting.
     * @param surfaceActive `true` if the entry screen's surface is currently presenting;
     *   when `false` the latch is cleared without emitting.
     * @return `true` if the caller should emit the neutral-reset `page_view` itself.
     */
    fun consume(entryPageViewOwnsCycle: Boolean, surfaceActive: Boolean): Boolean {
        // When not armed, nothing is emitted and no state changes.
        if (!isArmed) return false
        // Cleared before the flags are checked, so a declined consume cannot fire on a later
        // cycle.
        isArmed = false
        return !entryPageViewOwnsCycle && surfaceActive
    }
}
