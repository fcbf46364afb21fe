/*
 * Lists the toast shapes for saved content, each carrying only the data and callbacks its toast
 * needs.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.annotation.StringRes
import it.rcs.corriere.core.designsystem.R

/** Variants of the toast shown for saved content. */
sealed interface ToastVariant {
    data class Success(
        val collectionName: String,
        val onCollectionClick: () -> Unit,
    ) : ToastVariant

    /**
     * Callers pass messageRes only to replace the default save-sheet error text.
     */
    data class Error(
        val onDismiss: () -> Unit,
        @StringRes val messageRes: Int = R.string.save_sheet_toast_error,
    ) : ToastVariant

    data class Removed(
        val collectionName: String,
    ) : ToastVariant
}
