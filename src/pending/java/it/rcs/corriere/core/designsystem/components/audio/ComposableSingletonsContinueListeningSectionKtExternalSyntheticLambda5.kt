/*
 * Adapts sectionCallback5 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda5 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback5(p0)
}
