/*
 * Exposes reversedCardFunction16 as a (String) -> Unit object, passing text through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ReversedCardLambda16 : Function1<String, Unit> {
    override fun invoke(text: String) = reversedCardFunction16(text)
}
