/*
 * Passes each String? it is invoked with, null or not, on to
 * ComposableSingletons$SectionCarouselKt.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class SectionCarouselLambda4 : Function1<String?, Unit> {
  public override operator fun invoke(p1: String?) {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$8`(p1)
  }
}
