package it.rcs.corriere.core.designsystem.components

/**
 * Stable identifiers for UI tests.
 * Reference these from test code instead of duplicating string literals.
 */
object CorriereBottomDialogTestTags {
    /**
     * Each value must stay unique, or a tag lookup in a test matches more than one node.
     */
    const val ROOT = "CorriereBottomDialog_Root"
    const val ICON_SLOT = "CorriereBottomDialog_Icon"
    const val TITLE = "CorriereBottomDialog_Title"
    const val DESCRIPTION = "CorriereBottomDialog_Description"
    const val PRIMARY_BUTTON = "CorriereBottomDialog_PrimaryButton"
    const val FOOTER_SINGLE_TEXT = "CorriereBottomDialog_FooterSingleText"
    const val FOOTER_TEXT_WITH_LINK = "CorriereBottomDialog_FooterTextWithLink"
}
