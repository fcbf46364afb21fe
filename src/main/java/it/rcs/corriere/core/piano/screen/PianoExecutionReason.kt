package it.rcs.corriere.core.piano.screen

/**
 * Why a Piano experience is executed: first entry on a screen, a change of screen, a return from
 * a leaf, re-entering a tab, a change of user state (auth or subscription), or a purchase.
 */
enum class PianoExecutionReason {
    INITIAL,
    SCREEN_CHANGE,
    LEAF_RETURN,
    TAB_REENTRY,
    USER_STATE,
    PURCHASE;

    /**
     * True for the reasons that change who the user is to Piano ([USER_STATE], [PURCHASE]): the
     * shown surface is stale, so it is reset while the new execution is pending, and the refresh
     * waits the longer user-state window.
     */
    fun resetsSurfaceWhilePending(): Boolean = this == USER_STATE || this == PURCHASE
}
