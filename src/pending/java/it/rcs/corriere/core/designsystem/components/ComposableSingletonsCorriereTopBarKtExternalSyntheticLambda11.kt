/*
 * Zero-argument function object whose invoke returns whatever its
 * ComposableSingletons$CorriereTopBarKt target returns.
 */
package it.rcs.corriere.core.designsystem.components

internal class `ComposableSingletons$CorriereTopBarKt$$ExternalSyntheticLambda11` : Function0<Any?> {
  public override fun invoke(): Any? = `ComposableSingletons$CorriereTopBarKt`.`$r8$lambda$tRv5_m2e1SQTJgsfRUQgvieRjJY`()
}
