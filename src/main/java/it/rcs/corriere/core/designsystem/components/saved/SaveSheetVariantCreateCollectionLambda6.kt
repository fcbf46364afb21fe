/*
 * Implements a String callback; invoke accepts any string, including empty, and does nothing.
 */
package it.rcs.corriere.core.designsystem.components.saved

class `saveSheetLambda$6` : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
