/*
 * Provides a Function1 object for String callbacks. It delegates every invoke to a static method
 * on ComposableSingletons$AudioVerticalSectionKt and returns what comes back.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda5` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$i8H9X_Si8humybqqy4O8l7ry4xs`(value)
}
