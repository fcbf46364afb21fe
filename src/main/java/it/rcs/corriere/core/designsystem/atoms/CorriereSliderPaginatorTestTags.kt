/*
 * Holds fixed tag strings for finding the slider paginator's root, arrows and dots in Compose UI
 * tests.
 */
package it.rcs.corriere.core.designsystem.atoms

/** Compose test tags for the slider paginator. */
public object CorriereSliderPaginatorTestTags {
    public const val Root: String = "slider-paginator-root"
    public const val PrevArrow: String = "slider-paginator-prev"
    public const val NextArrow: String = "slider-paginator-next"
    /**
     * Dot tags name only the selection state, with no index, so several dots can share one tag.
     */
    public const val DotSelected: String = "slider-paginator-dot-selected"
    public const val DotUnselected: String = "slider-paginator-dot-unselected"
}
