/*
 * Turns a static String handler into a Function1 instance. Calls pass the value to
 * ComposableSingletons$AudioVerticalSectionKt and return its output unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda2` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$6Y2f52_eA5EuVi2RXg8vNFNhUmg`(value)
}
