/*
 * Calls one function of ComposableSingletons$SectionCarouselKt, with no arguments, each time this
 * Function0 is invoked.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class SectionCarouselLambda9 : Function0<Unit> {
  public override operator fun invoke() {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$20`()
  }
}
