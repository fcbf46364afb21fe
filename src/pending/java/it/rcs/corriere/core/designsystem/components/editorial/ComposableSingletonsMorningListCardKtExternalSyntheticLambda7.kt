/*
 * Adapts morningListString$7 into a String-to-Unit function object, passing the string through
 * unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsMorningListCardKtExternalSyntheticLambda7 : Function1<String, Unit> {
    override operator fun invoke(p0: String): Unit = ComposableSingletonsMorningListCardKt.`morningListString$7`(p0)
}
