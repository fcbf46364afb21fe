/*
 * Lets a static String handler be passed around as a Function1 value. Invoke forwards to
 * ComposableSingletons$AudioVerticalSectionKt and returns its result.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda6` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$23z2LOtSpvUDmSA5HeXly_NAGic`(value)
}
