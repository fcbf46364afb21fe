package it.rcs.corriere.feature.articledetail.video

/**
 * Two-phase state machine for the sticky-player host.
 *
 * - [INLINE]: the player sits in its position inside the scrolling list.
 * - [STICKY]: the player is pinned while the body scrolls.
 */
internal enum class StickyVideoPhase {
    /**
     * Initial phase, and the one forced whenever sticky eligibility fails.
     */
    INLINE,
    STICKY,
}
