/*
 * Adapts a two-argument function over a Composer and an Int, forwarding both unchanged to
 * ComposableSingletonsContinueReadingCardKt.lambda_867971978 and returning Unit.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class ComposableSingletonsContinueReadingCardKtLambda7 : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, `$changed`: Int) {
    ComposableSingletonsContinueReadingCardKt.lambda_867971978(composer, `$changed`)
  }
}
