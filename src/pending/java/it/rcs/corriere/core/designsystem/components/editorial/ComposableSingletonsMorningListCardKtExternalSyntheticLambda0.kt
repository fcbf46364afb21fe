/*
 * Adapts morningListString$0 into a String-to-Unit function object, passing each string straight
 * through.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda0 : Function1<String, Unit> {
    override operator fun invoke(p0: String): Unit = ComposableSingletonsMorningListCardKt.`morningListString$0`(p0)
}
