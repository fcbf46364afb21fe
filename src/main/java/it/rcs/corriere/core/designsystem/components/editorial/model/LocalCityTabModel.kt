package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * One city tab of the local section: [id] is reported on selection, [label] is shown.
 */
data class LocalCityTabModel(
    val id: String,
    val label: String,
)
