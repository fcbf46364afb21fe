/*
 * Wraps storeRatingDialogPreviewAction11 as a reusable no-argument function object returning Unit.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda11 : () -> Unit {
    override fun invoke() {
        storeRatingDialogPreviewAction11()
    }
}
