package it.rcs.corriere.core.designsystem.components.audio

/**
 * Test tags for [SeriesEpisodesSection].
 */
object SeriesEpisodesSectionTestTags {
    /** Root container for the whole section. */
    const val Root = "series-episodes-section-root"

    /** Season/frequency selector row. */
    const val Selector = "series-episodes-section-selector"

    /** Selector chip. */
    const val SelectorChip = "series-episodes-section-selector-chip"

    /** Frequency label. */
    const val FrequencyLabel = "series-episodes-section-frequency-label"

    /** Episodes count label. */
    const val EpisodesCount = "series-episodes-section-episodes-count"

    /** Selector dropdown item. */
    const val DropdownItem = "series-episodes-section-selector-dropdown-item"

    /** Empty state label. */
    const val EmptyLabel = "series-episodes-section-empty-label"
}
