/*
 * Wraps storeRatingDialogPreviewAction14 as a reusable no-argument function object returning Unit.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda14 : () -> Unit {
    override fun invoke() {
        storeRatingDialogPreviewAction14()
    }
}
