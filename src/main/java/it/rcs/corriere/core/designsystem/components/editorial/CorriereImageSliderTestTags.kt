package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Stringhe `testTag` di `CorriereImageSlider`.
 */
object CorriereImageSliderTestTags {
  /** Radice del componente. */
  public const val Root: String = "image-slider-root"

  /** Pager interno. */
  public const val Pager: String = "image-slider-pager"

  /** Chevron di scorrimento precedente. */
  public const val PrevChevron: String = "image-slider-prev-chevron"

  /** Chevron di scorrimento successivo. */
  public const val NextChevron: String = "image-slider-next-chevron"

  /** Ombra sul bordo iniziale. */
  public const val EdgeShadowStart: String = "image-slider-edge-shadow-start"

  /** Ombra sul bordo finale. */
  public const val EdgeShadowEnd: String = "image-slider-edge-shadow-end"

  /** Didascalia. */
  public const val Caption: String = "image-slider-caption"
}
