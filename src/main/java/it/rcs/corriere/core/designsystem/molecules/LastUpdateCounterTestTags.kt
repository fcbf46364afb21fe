package it.rcs.corriere.core.designsystem.molecules

/**
 * Test tags accessibility per [LastUpdateCounter].
 */
object LastUpdateCounterTestTags {

    /** Tag sul `Row` esterno della pill. */
    const val Root: String = "last-update-counter-root"

    /** Tag sul `Text` del counter. */
    const val Label: String = "last-update-counter-label"

    /** Tag sul dot decorativo (tonalità `colorLive`). */
    const val Dot: String = "last-update-counter-dot"
}
