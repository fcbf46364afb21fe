/*
 * Wraps storeRatingDialogPreviewAction10 as a reusable no-argument function object returning Unit.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda10 : () -> Unit {
    override fun invoke() {
        storeRatingDialogPreviewAction10()
    }
}
