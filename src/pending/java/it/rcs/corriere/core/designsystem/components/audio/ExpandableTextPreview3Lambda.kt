/*
 * Implements a Composer/Int function by passing both arguments unchanged to
 * `lambda_1671974415$lambda$0` in the CorriereExpandableText singletons object.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

internal class ExpandableTextPreview3Lambda : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit =
      `ComposableSingletons$CorriereExpandableTextKt`.`lambda_1671974415$lambda$0`(composer, changed)
}
