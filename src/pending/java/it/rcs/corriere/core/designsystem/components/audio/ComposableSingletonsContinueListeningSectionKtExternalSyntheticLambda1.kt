/*
 * Adapts sectionCallback1 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda1 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback1(p0)
}
