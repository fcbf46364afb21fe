/*
 * Wraps storeRatingDialogPreviewAction13 as a reusable no-argument function object returning Unit.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda13 : () -> Unit {
    override fun invoke() {
        storeRatingDialogPreviewAction13()
    }
}
