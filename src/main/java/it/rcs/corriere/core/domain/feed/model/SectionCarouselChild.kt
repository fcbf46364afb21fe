/*
 * Two card kinds a section carousel can hold, sharing an id, optional title and content URL, and
 * an ArticleAction; being sealed, a when over them needs no else branch.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedImage

public sealed interface SectionCarouselChild {
    public val id: String
    public val title: String?
    public val contentUrl: String?
    public val action: ArticleAction

    public data class TutorialCard(
        override val id: String,
        override val title: String?,
        val image: FeedImage?,
        override val contentUrl: String?,
        val shareUrl: String?,
        override val action: ArticleAction,
    ) : SectionCarouselChild

    /**
     * Carries a section label and author in place of the tutorial card's image.
     */
    public data class AskExpertCard(
        override val id: String,
        override val title: String?,
        val sectionLabel: String?,
        val author: String?,
        override val contentUrl: String?,
        val shareUrl: String?,
        override val action: ArticleAction,
    ) : SectionCarouselChild
}
