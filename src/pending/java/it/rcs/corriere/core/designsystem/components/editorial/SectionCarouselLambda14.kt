/*
 * Exposes one function of ComposableSingletons$SectionCarouselKt as a Function2 and hands on its
 * Composer and Int arguments untouched.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class SectionCarouselLambda14 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(p1: Composer, p2: Int) {
    `ComposableSingletons$SectionCarouselKt`.`lambda__1985765803$lambda$0`(p1, p2)
  }
}
