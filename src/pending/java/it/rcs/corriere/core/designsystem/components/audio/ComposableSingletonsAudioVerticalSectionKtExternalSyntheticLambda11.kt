/*
 * Adapts a single-String callback to Function1. Invoking it forwards the string to a
 * ComposableSingletons$AudioVerticalSectionKt static method and returns what that method gives.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda11` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$_072a6DMvN9NvltMmmt9QCq0cZI`(value)
}
