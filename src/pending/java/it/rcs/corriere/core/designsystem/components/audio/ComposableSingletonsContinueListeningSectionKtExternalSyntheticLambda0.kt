/*
 * Adapts sectionCallback0 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda0 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback0(p0)
}
