/*
 * Acts as an ArticleAction? handler that relays its possibly null argument to a function of
 * ComposableSingletons$SectionCarouselKt.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ArticleAction

class SectionCarouselLambda5 : Function1<ArticleAction?, Unit> {
  public override operator fun invoke(p1: ArticleAction?) {
    `ComposableSingletons$SectionCarouselKt`.`SectionCarousel$lambda$11$lambda$10`(p1)
  }
}
