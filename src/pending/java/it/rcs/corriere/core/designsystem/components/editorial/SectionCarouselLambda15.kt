/*
 * Forwards each invoke to a function of ComposableSingletons$SectionCarouselKt and gives it the
 * same Composer and Int values.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class SectionCarouselLambda15 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(p1: Composer, p2: Int) {
    `ComposableSingletons$SectionCarouselKt`.`lambda__1681973150$lambda$0`(p1, p2)
  }
}
