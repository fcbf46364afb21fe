/*
 * Exposes callback25 as a no-argument Function0 whose invoke just calls it.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ContinueReadingCardLambda25 : Function0<Unit> {
    public override fun invoke() {
        `ComposableSingletons$ContinueReadingCardKt`.callback25()
    }
}
