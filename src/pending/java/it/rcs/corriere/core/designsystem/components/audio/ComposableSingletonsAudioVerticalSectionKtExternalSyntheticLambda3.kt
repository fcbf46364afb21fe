/*
 * Function1 adapter over String values. Invoke passes its argument to a static method of
 * ComposableSingletons$AudioVerticalSectionKt and returns that method's result.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda3` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$mwVADsy9VWoocOYjUbE3u_OtySQ`(value)
}
