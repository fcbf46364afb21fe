/*
 * Lists what a section can nest: a feed item, a video carousel, a premium module or a vertical
 * section; the wrappers forward their id from the held value, so it cannot drift.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

public sealed interface SectionChild {
    public val id: String

    public data class Atomic(
        val item: FeedItem,
    ) : SectionChild {
        override val id: String get() = item.id
    }

    /**
     * Unlike the wrappers, this owns its id rather than deriving it from its items.
     */
    public data class NestedVideoCarousel(
        override val id: String,
        val title: String?,
        val items: List<FeedItem>,
        val style: FeedStyleModel?,
    ) : SectionChild

    public data class NestedPremiumModule(
        val module: FeedEntry.Composite.PremiumModule,
    ) : SectionChild {
        override val id: String get() = module.id
    }

    public data class NestedVerticalSection(
        val section: FeedEntry.Composite.VerticalSection,
    ) : SectionChild {
        override val id: String get() = section.id
    }
}
