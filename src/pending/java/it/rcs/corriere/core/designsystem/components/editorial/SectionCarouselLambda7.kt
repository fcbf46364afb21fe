/*
 * Relays a String? argument, unchanged and possibly null, into a function of
 * ComposableSingletons$SectionCarouselKt.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class SectionCarouselLambda7 : Function1<String?, Unit> {
  public override operator fun invoke(p1: String?) {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$15$lambda$14`(p1)
  }
}
