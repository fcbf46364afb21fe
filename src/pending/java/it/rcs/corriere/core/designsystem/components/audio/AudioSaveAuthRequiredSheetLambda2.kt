/*
 * Composable content for the audio save sheet: invoke hands its Composer and changed flags,
 * unaltered, to a static function on ComposableSingletons$AudioSaveAuthRequiredSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class AudioSaveAuthRequiredSheetLambda2 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    `ComposableSingletons$AudioSaveAuthRequiredSheetKt`.`lambda__213855535$lambda$0`(composer, changed)
  }
}
