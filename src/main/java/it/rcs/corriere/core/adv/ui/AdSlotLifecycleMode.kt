package it.rcs.corriere.core.adv.ui

/**
 * Lifecycle modes of an in-feed ad slot.
 */
sealed interface AdSlotLifecycleMode {
    /** The slot refreshes its ad automatically. */
    data object AutoRefresh : AdSlotLifecycleMode

    /** The slot is shown once and closes automatically. */
    data object AutoCloseOneShot : AdSlotLifecycleMode
}
