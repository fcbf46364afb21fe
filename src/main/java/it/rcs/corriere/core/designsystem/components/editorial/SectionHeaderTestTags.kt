/*
 * Tags that UI tests use to find the section header and each of its visual parts. Every value is a
 * distinct string.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object SectionHeaderTestTags {
    const val Root = "section-header-root"
    const val TopAccent = "section-header-top-accent"
    const val BottomDivider = "section-header-bottom-divider"
    const val Logo = "section-header-logo"
    const val Title = "section-header-title"
    const val HeaderArrow = "section-header-arrow"
    const val HotTopicsRow = "section-header-hot-topics-row"
    const val HotTopicChip = "section-header-hot-topic-chip"
}
