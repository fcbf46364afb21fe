/*
 * Defines the test-tag strings for a section's parts, so UI tests can find its root, header title,
 * arrow and action, sub-section and hot-topic chips, nested modules, ticker entries, items and
 * dividers by tag.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object DwcSectionTestTags {
    /**
     * Groups the three nested-module tags for internal use; its strings repeat the NestedCarousel,
     * NestedVerticalSection and NestedPremiumModule constants below, so changing one means
     * changing the other to match.
     */
    internal val sectionChildTestTags: SectionChildTestTags = SectionChildTestTags(
        nestedCarousel = "dwc-section-nested-carousel",
        nestedVerticalSection = "dwc-section-nested-vertical-section",
        nestedPremiumModule = "dwc-section-nested-premium-module",
    )

    const val Root: String = "dwc-section-root"

    const val Header: String = "dwc-section-header"

    const val HeaderTitle: String = "dwc-section-header-title"

    const val HeaderArrow: String = "dwc-section-header-arrow"

    const val HeaderAction: String = "dwc-section-header-action"

    const val SubSections: String = "dwc-section-sub-sections"

    const val SubSectionChip: String = "dwc-section-sub-section-chip"

    const val HotTopics: String = "dwc-section-hot-topics"

    const val HotTopicChip: String = "dwc-section-hot-topic-chip"

    const val NestedCarousel: String = "dwc-section-nested-carousel"

    const val NestedVerticalSection: String = "dwc-section-nested-vertical-section"

    const val NestedPremiumModule: String = "dwc-section-nested-premium-module"

    const val Ticker: String = "dwc-section-ticker"

    const val TickerEntry: String = "dwc-section-ticker-entry"

    const val Items: String = "dwc-section-items"

    const val ItemDivider: String = "dwc-section-item-divider"
}
