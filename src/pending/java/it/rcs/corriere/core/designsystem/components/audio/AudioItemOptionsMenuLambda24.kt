/*
 * Composable content for the audio item options menu: invoke hands its Composer and changed flags,
 * unaltered, to a static function on ComposableSingletons$AudioItemOptionsMenuKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class AudioItemOptionsMenuLambda24 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(composer: Composer, changed: Int) {
    `ComposableSingletons$AudioItemOptionsMenuKt`.`lambda__1189411659$lambda$0`(composer, changed)
  }
}
