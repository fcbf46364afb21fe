/*
 * Row-scoped composable content for the audio save sheet, so it can only be used where a RowScope
 * receiver is available. Its invoke passes the RowScope, Composer and changed flags, unmodified,
 * to one static function on ComposableSingletons$AudioSaveAuthRequiredSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

public class AudioSaveAuthRequiredSheetLambda0 : Function3<RowScope, Composer, Int, Unit> {
  public override operator fun invoke(
    scope: RowScope,
    composer: Composer,
    changed: Int,
  ) {
    `ComposableSingletons$AudioSaveAuthRequiredSheetKt`.`lambda__1500973218$lambda$0`(scope, composer, changed)
  }
}
