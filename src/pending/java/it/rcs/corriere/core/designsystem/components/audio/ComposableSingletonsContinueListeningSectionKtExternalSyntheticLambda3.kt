/*
 * Adapts sectionCallback3 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda3 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback3(p0)
}
