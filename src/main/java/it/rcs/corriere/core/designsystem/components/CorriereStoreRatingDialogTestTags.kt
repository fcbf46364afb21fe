/*
 * Keeps the rating dialog's test tags as string constants, each prefixed with the dialog name, so
 * the UI and its tests share one source.
 */
package it.rcs.corriere.core.designsystem.components

/**
 * Centralised test tags for [CorriereStoreRatingDialog] assertions and UI tests.
 */
internal object CorriereStoreRatingDialogTestTags {
    const val DESCRIPTION = "CorriereStoreRatingDialog_Description"
    const val HEADER_ICON = "CorriereStoreRatingDialog_HeaderIcon"
    const val PRIMARY_BUTTON = "CorriereStoreRatingDialog_PrimaryButton"
    const val ROOT = "CorriereStoreRatingDialog_Root"
    const val SECONDARY_BUTTON = "CorriereStoreRatingDialog_SecondaryButton"
    const val STARS_CONTAINER = "CorriereStoreRatingDialog_StarsContainer"
    const val TITLE = "CorriereStoreRatingDialog_Title"

    /**
     * Appends the index to build each star's tag, so starAt(2) gives
     * "CorriereStoreRatingDialog_Star_2"; the index is not range-checked.
     */
    fun starAt(index: Int): String = "CorriereStoreRatingDialog_Star_$index"
}
