/*
 * Adapts a function of ComposableSingletons$SectionCarouselKt to a Function1 over ArticleAction?
 * and forwards the argument, null included.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ArticleAction

class SectionCarouselLambda3 : Function1<ArticleAction?, Unit> {
  public override operator fun invoke(p1: ArticleAction?) {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$6$lambda$5`(p1)
  }
}
