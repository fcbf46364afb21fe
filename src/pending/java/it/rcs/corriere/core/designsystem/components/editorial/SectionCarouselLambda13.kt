/*
 * Wraps a call on ComposableSingletons$SectionCarouselKt as a Function2 that passes its Composer
 * and Int through unchanged.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class SectionCarouselLambda13 : Function2<Composer, Int, Unit> {
  public override operator fun invoke(p1: Composer, p2: Int) {
    `ComposableSingletons$SectionCarouselKt`.`lambda__1289403374$lambda$0`(p1, p2)
  }
}
