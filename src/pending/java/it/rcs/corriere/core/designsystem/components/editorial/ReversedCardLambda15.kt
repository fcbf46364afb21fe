/*
 * Exposes reversedCardFunction15 as a (String) -> Unit object, passing text through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ReversedCardLambda15 : Function1<String, Unit> {
    override fun invoke(text: String) = reversedCardFunction15(text)
}
