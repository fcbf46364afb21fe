/*
 * Sends the Composer and Int given to invoke straight on to one
 * ComposableSingletons$SectionCarouselKt function.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class SectionCarouselLambda17 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(p1: Composer, p2: Int) {
    `ComposableSingletons$SectionCarouselKt`.`lambda_166187319$lambda$0`(p1, p2)
  }
}
