package it.rcs.corriere.core.designsystem.molecules

/**
 * Test tag dei diversi render di [ArticleLabelChip].
 */
object ArticleLabelChipTestTags {
    /** Collegato al contenitore del render Pill. */
    const val Pill = "article-label-chip-pill"

    /** Collegato al contenitore del render Dot. */
    const val Dot = "article-label-chip-dot"

    /** Collegato al contenitore del render CompactOcchiello. */
    const val CompactOcchiello = "article-label-chip-compact-occhiello"

    /** Collegato al contenitore del render Plain. */
    const val Plain = "article-label-chip-plain"
}
