/*
 * Wraps storeRatingDialogPreviewAction0 as a reusable no-argument function object returning Unit.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda0 : () -> Unit {
    override fun invoke() {
        storeRatingDialogPreviewAction0()
    }
}
