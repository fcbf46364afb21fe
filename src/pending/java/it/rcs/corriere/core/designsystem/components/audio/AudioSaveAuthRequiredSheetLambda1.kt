/*
 * Composable content for the audio save sheet: invoke hands its Composer and changed flags,
 * unaltered, to a static function on ComposableSingletons$AudioSaveAuthRequiredSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class AudioSaveAuthRequiredSheetLambda1 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    `ComposableSingletons$AudioSaveAuthRequiredSheetKt`.`lambda_1288230293$lambda$0`(composer, changed)
  }
}
