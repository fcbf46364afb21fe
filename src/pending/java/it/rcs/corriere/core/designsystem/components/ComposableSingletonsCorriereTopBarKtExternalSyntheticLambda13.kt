/*
 * Zero-argument function object that forwards invoke to a ComposableSingletons$CorriereTopBarKt
 * member and passes its result through.
 */
package it.rcs.corriere.core.designsystem.components

internal class `ComposableSingletons$CorriereTopBarKt$$ExternalSyntheticLambda13` : Function0<Any?> {
  public override fun invoke(): Any? =
      `ComposableSingletons$CorriereTopBarKt`.`$r8$lambda$kF_qxtLT2NpgRAsOw17wD1Q0Bc8`()
}
