package it.rcs.corriere.core.adv.dfp.model

/**
 * Screen edge a fixed (sticky) ad position is anchored to.
 */
enum class AdvFixedPosition {
    TOP,
    BOTTOM,
}
