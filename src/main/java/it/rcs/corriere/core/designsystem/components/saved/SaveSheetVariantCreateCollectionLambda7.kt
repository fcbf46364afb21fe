/*
 * Implements a no-argument callback; calling invoke has no effect and returns Unit.
 */
package it.rcs.corriere.core.designsystem.components.saved

class `saveSheetLambda$7` : () -> Unit {
    override fun invoke() {
    }
}
