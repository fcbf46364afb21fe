/*
 * Adapts callback19 to a Function1 over String, forwarding the argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ContinueReadingCardLambda19 : Function1<String, Unit> {
    public override fun invoke(p1: String) {
        `ComposableSingletons$ContinueReadingCardKt`.callback19(p1)
    }
}
