/*
 * Adapts sectionCallback4 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda4 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback4(p0)
}
