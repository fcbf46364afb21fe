/*
 * Adapts an untyped two-argument invoke to one of the typed top bar lambda bodies.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composer

internal class `ComposableSingletons$CorriereTopBarKt$$ExternalSyntheticLambda10` : Function2<Any?, Any?, Any?> {
  /**
   * The arguments are cast to Composer and Int before the call, so arguments of the wrong type
   * fail here with ClassCastException.
   */
  public override fun invoke(composer: Any?, changed: Any?): Any? =
      `ComposableSingletons$CorriereTopBarKt`.`lambda_1368311319$lambda$0`(composer as Composer, changed as Int)
}
