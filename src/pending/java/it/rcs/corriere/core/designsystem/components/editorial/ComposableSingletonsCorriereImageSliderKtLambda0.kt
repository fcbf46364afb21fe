/*
 * Adapts a two-argument function over a Composer and an Int, forwarding both unchanged to
 * ComposableSingletonsCorriereImageSliderKt.lambda_404775582 and returning Unit.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsCorriereImageSliderKtLambda0 : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, `$changed`: Int) {
    ComposableSingletonsCorriereImageSliderKt.lambda_404775582(composer, `$changed`)
  }
}
