package it.rcs.corriere.core.designsystem.molecules

/**
 * Test tags accessibility per il tab row delle città e i suoi chip.
 */
object LocalCityTabRowTestTags {

    /** Tag del root del tab row. */
    const val Root: String = "local-city-tab-row-root"

    /** Tag per il chip selected. */
    const val SelectedChip: String = "local-city-tab-chip-selected"

    /** Tag generica per chip unselected. */
    const val Chip: String = "local-city-tab-chip"
}
