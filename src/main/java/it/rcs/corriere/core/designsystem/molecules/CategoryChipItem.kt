package it.rcs.corriere.core.designsystem.molecules

/**
 * One chip of a [CategoryChipRow]: [id] is reported on tap, [label] is shown.
 */
data class CategoryChipItem(
    val id: String,
    val label: String,
)
