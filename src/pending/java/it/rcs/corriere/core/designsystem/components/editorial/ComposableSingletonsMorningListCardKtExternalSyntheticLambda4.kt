/*
 * Adapts morningListString$4 into a String-to-Unit function object, forwarding the string without
 * change.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda4 : Function1<String, Unit> {
    override operator fun invoke(p0: String): Unit = ComposableSingletonsMorningListCardKt.`morningListString$4`(p0)
}
