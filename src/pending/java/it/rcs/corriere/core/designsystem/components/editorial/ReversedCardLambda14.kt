/*
 * Exposes reversedCardFunction14 as a (String) -> Unit object, passing text through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ReversedCardLambda14 : Function1<String, Unit> {
    override fun invoke(text: String) = reversedCardFunction14(text)
}
