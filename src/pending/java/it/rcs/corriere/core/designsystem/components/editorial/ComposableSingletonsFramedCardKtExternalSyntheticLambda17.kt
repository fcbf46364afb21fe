/*
 * Passes each String it receives straight to one static method of
 * ComposableSingletons$FramedCardKt and returns that method's result as Any.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class `ComposableSingletons$FramedCardKt$$ExternalSyntheticLambda17` : Function1<String, Any> {
    override fun invoke(value: String): Any = `ComposableSingletons$FramedCardKt`.`$r8$lambda$Z2PHmsy1iZe5nYwQWx9gl4JQjIM`(value)
}
