/*
 * Adapts ContinueListeningCardPreview2 into a Function2 value that takes a Composer and an Int.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

internal class ContinueListeningCardLambda1 : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int) {
    // Passes both arguments through unchanged and returns Unit.
    `ComposableSingletons$ContinueListeningCardKt`.ContinueListeningCardPreview2(composer, changed)
  }
}
