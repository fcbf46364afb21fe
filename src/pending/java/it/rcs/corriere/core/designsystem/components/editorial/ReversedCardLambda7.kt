/*
 * Exposes reversedCardFunction7 as a (String) -> Unit object, passing text through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ReversedCardLambda7 : Function1<String, Unit> {
    override fun invoke(text: String) = reversedCardFunction7(text)
}
