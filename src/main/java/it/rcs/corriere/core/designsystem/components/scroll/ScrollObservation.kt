package it.rcs.corriere.core.designsystem.components.scroll

/**
 * Scroll snapshot of the observed list: first-visible item index, its pixel
 * offset and whether a scroll is in progress.
 */
internal data class ScrollObservation(
    val index: Int,
    val offset: Int,
    val isScrolling: Boolean,
)
