package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Stable instrumentation hooks for the vertical carousel header: its root, title, accent and
 * both chevrons.
 */
object VerticalCarouselHeaderTestTags {
  /**
   * Nodes are matched by these exact strings, so keep every value unique and unchanged.
   */
  const val Root = "vertical-carousel-header-root"
  const val Title = "vertical-carousel-header-title"
  const val Accent = "vertical-carousel-header-accent"
  const val PreviousChevron = "vertical-carousel-header-previous"
  const val NextChevron = "vertical-carousel-header-next"
}
