package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Header of a composite section.
 */
data class CompositeSectionHeaderModel(
    val title: String? = null,
    val linkLabel: String? = null,
    val leadingIconKey: CompositeHeaderIcon? = null,
)
