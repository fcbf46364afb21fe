/*
 * Wraps one static method of ComposableSingletons$AudioVerticalSectionKt as a Function1. Each call
 * forwards the given String to it and returns the result.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda4` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$9KQuXkJZklYpo4nBuQIvoJNrguk`(value)
}
