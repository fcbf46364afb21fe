/*
 * Turns a String? callback into a call on ComposableSingletons$SectionCarouselKt and passes null
 * along as is.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class SectionCarouselLambda2 : Function1<String?, Unit> {
  public override operator fun invoke(p1: String?) {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$3`(p1)
  }
}
