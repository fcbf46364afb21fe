/*
 * Exposes a no-argument function of ComposableSingletons$SectionCarouselKt as a Function0.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class SectionCarouselLambda6 : Function0<Unit> {
  public override operator fun invoke() {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$13`()
  }
}
