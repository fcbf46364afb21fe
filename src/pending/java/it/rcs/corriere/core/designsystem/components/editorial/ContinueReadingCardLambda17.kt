/*
 * Exposes callback17 as a no-argument Function0 whose invoke just calls it.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ContinueReadingCardLambda17 : Function0<Unit> {
    public override fun invoke() {
        `ComposableSingletons$ContinueReadingCardKt`.callback17()
    }
}
