package it.rcs.corriere.core.designsystem.molecules

/**
 * Where the reading progress of a continue-reading item is drawn: under the title row
 * ([BelowTitleRow]) or next to the thumbnail ([BesideThumbnail]).
 */
enum class ContinueReadingProgressPlacement {
    BelowTitleRow,
    BesideThumbnail,
}
