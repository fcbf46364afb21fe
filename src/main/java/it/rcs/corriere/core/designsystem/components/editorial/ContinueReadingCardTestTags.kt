/*
 * Holds the string constants that tag each part of the continue-reading card, one per element,
 * from root to close button.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Internal, so these tags are visible only within this module.
 */
internal object ContinueReadingCardTestTags {
    const val Root: String = "continue-reading-card-root"
    const val Header: String = "continue-reading-card-header"
    const val Pager: String = "continue-reading-card-pager"
    const val Dots: String = "continue-reading-card-dots"
    const val HistoryLink: String = "continue-reading-card-history-link"
    const val Close: String = "continue-reading-card-close"
}
