/*
 * Adapts sectionCallback11 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda11 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback11(p0)
}
