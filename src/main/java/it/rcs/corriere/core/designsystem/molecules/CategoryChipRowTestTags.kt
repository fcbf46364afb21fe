package it.rcs.corriere.core.designsystem.molecules

/** Tag Compose stabili usati dai test UI della riga chip. */
object CategoryChipRowTestTags {
    const val Root = "category-chip-row-root"
    const val Chip = "category-chip-row-chip"
    /**
     * A separate tag lets tests find the selected chip apart from the others.
     */
    const val SelectedChip = "category-chip-row-chip-selected"
    const val Trailing = "category-chip-row-trailing"
}
