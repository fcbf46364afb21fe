package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Stable instrumentation hooks for the vertical section: its root, the divider between rows and
 * the nested child modules.
 */
object VerticalSectionTestTags {
  const val Root = "vertical-section-root"
  const val ItemDivider = "vertical-section-item-divider"
  /**
   * These three nested-module tags also feed sectionChildTestTags, so renaming one changes both
   * the tag and the query built from it.
   */
  const val NestedCarousel = "vertical-section-nested-carousel"
  const val NestedVerticalSection = "vertical-section-nested-vertical-section"
  const val NestedPremiumModule = "vertical-section-nested-premium-module"

  /**
   * The nested-module test tags, built once from the constants above so a tag and its query
   * share one definition.
   */
  internal val sectionChildTestTags =
    SectionChildTestTags(
      VerticalSectionTestTags.NestedCarousel,
      VerticalSectionTestTags.NestedVerticalSection,
      VerticalSectionTestTags.NestedPremiumModule,
    )
}
