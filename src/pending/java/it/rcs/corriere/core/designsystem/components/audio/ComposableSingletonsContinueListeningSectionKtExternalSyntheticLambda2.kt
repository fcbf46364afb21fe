/*
 * Adapts sectionCallback2 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda2 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback2(p0)
}
