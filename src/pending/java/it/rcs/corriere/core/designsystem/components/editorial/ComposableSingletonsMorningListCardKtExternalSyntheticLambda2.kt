/*
 * Adapts morningListString$2 into a String-to-Unit function object, forwarding each string it
 * receives.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda2 : Function1<String, Unit> {
    override operator fun invoke(p0: String): Unit = ComposableSingletonsMorningListCardKt.`morningListString$2`(p0)
}
