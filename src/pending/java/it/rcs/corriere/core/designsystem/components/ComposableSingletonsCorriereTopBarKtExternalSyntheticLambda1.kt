/*
 * Two-argument function object that adapts untyped invoke calls to a typed top bar lambda body.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composer

internal class `ComposableSingletons$CorriereTopBarKt$$ExternalSyntheticLambda1` : Function2<Any?, Any?, Any?> {
  /**
   * Callers must pass a Composer and an Int changed mask; any other types throw ClassCastException
   * at the casts.
   */
  public override fun invoke(composer: Any?, changed: Any?): Any? =
      `ComposableSingletons$CorriereTopBarKt`.`lambda__1208761998$lambda$0`(composer as Composer, changed as Int)
}
