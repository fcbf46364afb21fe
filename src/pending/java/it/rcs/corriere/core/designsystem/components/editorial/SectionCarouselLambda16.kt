/*
 * Makes a Function2 whose invoke relays its Composer and Int to
 * ComposableSingletons$SectionCarouselKt and returns Unit.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class SectionCarouselLambda16 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(p1: Composer, p2: Int) {
    `ComposableSingletons$SectionCarouselKt`.`lambda_884734370$lambda$0`(p1, p2)
  }
}
