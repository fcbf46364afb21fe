/*
 * Adapts morningListString$1 into a String-to-Unit function object, forwarding its single string
 * argument.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda1 : Function1<String, Unit> {
    override operator fun invoke(p0: String): Unit = ComposableSingletonsMorningListCardKt.`morningListString$1`(p0)
}
