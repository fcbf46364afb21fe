/*
 * Function1 wrapper that takes a String argument. Calling it routes the argument to a static
 * method on ComposableSingletons$AudioVerticalSectionKt and returns the resulting value.
 */
package it.rcs.corriere.core.designsystem.components.audio

class `ComposableSingletons$AudioVerticalSectionKt$$ExternalSyntheticLambda7` : Function1<String, Any?> {
    public override fun invoke(value: String): Any? =
        `ComposableSingletons$AudioVerticalSectionKt`.`$r8$lambda$kdi4cCycllRPw25GlR_F4P_ner8`(value)
}
