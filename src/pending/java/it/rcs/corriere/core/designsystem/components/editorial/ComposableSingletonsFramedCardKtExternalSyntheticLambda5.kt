/*
 * Passes each String it receives straight to one static method of
 * ComposableSingletons$FramedCardKt and returns that method's result as Any.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class `ComposableSingletons$FramedCardKt$$ExternalSyntheticLambda5` : Function1<String, Any> {
    override fun invoke(value: String): Any = `ComposableSingletons$FramedCardKt`.`$r8$lambda$1RbNdMbZSOykjmHuoRGidyx99bU`(value)
}
