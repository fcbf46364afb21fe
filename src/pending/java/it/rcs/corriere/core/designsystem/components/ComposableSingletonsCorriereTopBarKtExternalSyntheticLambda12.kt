/*
 * Two-argument function object that bridges an untyped invoke to a typed top bar lambda body.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composer

internal class `ComposableSingletons$CorriereTopBarKt$$ExternalSyntheticLambda12` : Function2<Any?, Any?, Any?> {
  /**
   * Both arguments are cast without checks, so anything other than a Composer and an Int throws
   * ClassCastException.
   */
  public override fun invoke(composer: Any?, changed: Any?): Any? =
      `ComposableSingletons$CorriereTopBarKt`.`lambda__1116667349$lambda$0`(composer as Composer, changed as Int)
}
