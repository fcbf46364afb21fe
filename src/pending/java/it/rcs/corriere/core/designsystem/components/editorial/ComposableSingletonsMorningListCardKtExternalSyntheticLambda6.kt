/*
 * Adapts morningListString$6 into a String-to-Unit function object, forwarding its single string
 * argument.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda6 : Function1<String, Unit> {
    override operator fun invoke(p0: String): Unit = ComposableSingletonsMorningListCardKt.`morningListString$6`(p0)
}
