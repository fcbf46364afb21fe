/*
 * Adapts storeRatingDialogPreviewCallback15 to an Int-consuming function object, passing each
 * value straight through.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda15 : (kotlin.Int) -> Unit {
    override fun invoke(value: Int) {
        storeRatingDialogPreviewCallback15(value)
    }
}
