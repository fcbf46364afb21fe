/*
 * Implements Function1 for String input. Each invoke hands the value to one static method of
 * ComposableSingletons$AudioVerticalSectionKt and returns its result.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda1` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$sHP9kFhFEEcC8H5Si3_eHmWu4YA`(value)
}
