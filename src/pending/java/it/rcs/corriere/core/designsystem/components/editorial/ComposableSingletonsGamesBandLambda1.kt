/*
 * Implements Function2 by forwarding the composer and changed flags unchanged to gamesBandItemTwo.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsGamesBandLambda1 : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
    gamesBandItemTwo(composer, changed)
  }
}
