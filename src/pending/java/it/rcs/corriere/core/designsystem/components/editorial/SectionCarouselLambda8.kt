/*
 * Implements Function1 over ArticleAction? by forwarding each value it receives, null included, to
 * ComposableSingletons$SectionCarouselKt.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ArticleAction

class SectionCarouselLambda8 : Function1<ArticleAction?, Unit> {
  public override operator fun invoke(p1: ArticleAction?) {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$18$lambda$17`(p1)
  }
}
