/*
 * Adapts morningListString$3 into a String-to-Unit function object, passing its string argument
 * straight through.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda3 : Function1<String, Unit> {
    override operator fun invoke(p0: String): Unit = ComposableSingletonsMorningListCardKt.`morningListString$3`(p0)
}
