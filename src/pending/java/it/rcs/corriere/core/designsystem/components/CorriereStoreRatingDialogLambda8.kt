/*
 * Wraps storeRatingDialogPreviewAction8 as a reusable no-argument function object returning Unit.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda8 : () -> Unit {
    override fun invoke() {
        storeRatingDialogPreviewAction8()
    }
}
