/*
 * Zero-argument function object that forwards invoke to a ComposableSingletons$CorriereTopBarKt
 * member and returns its result.
 */
package it.rcs.corriere.core.designsystem.components

internal class `ComposableSingletons$CorriereTopBarKt$$ExternalSyntheticLambda0` : Function0<Any?> {
  public override fun invoke(): Any? = `ComposableSingletons$CorriereTopBarKt`.`$r8$lambda$BsGO12mFNUENnMDvL5Oy_nttFA0`()
}
