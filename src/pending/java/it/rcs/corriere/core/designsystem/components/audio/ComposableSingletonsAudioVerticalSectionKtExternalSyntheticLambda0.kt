/*
 * Wraps a String-to-Any? function as a Function1 object. Invoking it passes the value to a static
 * helper on ComposableSingletons$AudioVerticalSectionKt and returns that result.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda0` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$fj7Cd6Bmu0lnFz7kziTKNSqB9kk`(value)
}
