/*
 * Adapts storeRatingDialogPreviewCallback12 to an Int-consuming function object, passing each
 * value straight through.
 */
package it.rcs.corriere.core.designsystem.components

class CorriereStoreRatingDialogLambda12 : (kotlin.Int) -> Unit {
    override fun invoke(value: Int) {
        storeRatingDialogPreviewCallback12(value)
    }
}
