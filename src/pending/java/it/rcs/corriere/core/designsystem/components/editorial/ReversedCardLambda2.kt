/*
 * Exposes reversedCardFunction2 as a (String) -> Unit object, passing text through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ReversedCardLambda2 : Function1<String, Unit> {
    override fun invoke(text: String) = reversedCardFunction2(text)
}
