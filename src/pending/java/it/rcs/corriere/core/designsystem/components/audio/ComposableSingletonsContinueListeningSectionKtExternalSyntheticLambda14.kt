/*
 * Adapts sectionCallback14 to a (String) -> Unit object and forwards its argument unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class ComposableSingletonsContinueListeningSectionKtExternalSyntheticLambda14 : ((String) -> Unit) {
    override fun invoke(p0: String): Unit = sectionCallback14(p0)
}
