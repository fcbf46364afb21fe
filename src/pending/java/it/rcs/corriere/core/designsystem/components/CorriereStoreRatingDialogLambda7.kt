/*
 * Wraps storeRatingDialogPreviewAction7 as a reusable no-argument function object returning Unit.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda7 : () -> Unit {
    override fun invoke() {
        storeRatingDialogPreviewAction7()
    }
}
