/*
 * Tag strings that tests use to find a section title row's root, its title, its action and that
 * action's icon.
 */
package it.rcs.corriere.core.designsystem.molecules

object SectionTitleWithActionTestTags {
    const val Root = "section-title-action-root"
    const val Title = "section-title-action-title"
    const val Action = "section-title-action-action"
    const val ActionIcon = "section-title-action-icon"
}
