package it.rcs.corriere.core.designsystem.molecules

/**
 * One pill of [AudioPillBar]: [id] is reported on selection, [label] is shown.
 */
data class AudioPillUi(
    val id: String,
    val label: String,
)
