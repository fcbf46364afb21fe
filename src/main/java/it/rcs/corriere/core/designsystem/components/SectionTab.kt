package it.rcs.corriere.core.designsystem.components

/**
 * One tab of [CorriereSectionTabRow]: [id] identifies the section, [name] is shown upper-cased.
 */
data class SectionTab(
    val id: String,
    val name: String,
)
