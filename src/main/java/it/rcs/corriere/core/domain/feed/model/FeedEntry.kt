/*
 * Models the ordered feed as a sealed hierarchy: ad slots, entries that wrap one FeedItem,
 * composite modules that hold a header or style plus typed children, and a fallback for
 * unrecognised components. Every variant exposes an id and a showDivider flag, so code that
 * renders a list can key and separate entries without knowing their type. withSuffixedId gives any
 * entry a new id by dispatching over the sealed types. Composite variants go to a private helper
 * with one branch per subtype. Both whens have no else branch, so adding a subtype without a
 * matching branch stops the build.
 */
package it.rcs.corriere.core.domain.feed.model

import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.config.BannerFixedPosition
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.HotTopicDomain

/**
 * An entry in the ordered feed list.
 *
 * Atomic entries wrap a single item; composite entries wrap a container
 * together with its typed children.
 */
sealed interface FeedEntry {
    /**
     * Atomic derives this from idOverride or item.id, and UnknownComponent defaults it to
     * "unknown_" plus the component string, so two unknown entries with the same component string
     * share an id unless one is given explicitly.
     */
    val id: String
    /**
     * Every variant declared here defaults this to false, so a divider appears only when the
     * builder of the entry asks for one.
     */
    val showDivider: Boolean

    /** An advertising slot placed in the feed. */
    data class AdSlot(
        override val id: String,
        val suffixAdUnit: String,
        val sizes: List<AdvSize>? = null,
        val targeting: Map<String, String>? = null,
        val amazonSlotUuids: Map<String, String> = emptyMap(),
        val fixed: BannerFixedPosition? = null,
        override val showDivider: Boolean = false,
    ) : FeedEntry

    /** A simple item-backed entry: Article, Video, Photogallery, Newsletter, etc. */
    data class Atomic(
        val item: FeedItem,
        override val showDivider: Boolean = false,
        // When non-null, used as the entry id instead of item.id.
        val idOverride: String? = null,
    ) : FeedEntry {
        /**
         * Computed on each read rather than stored, so the wrapped item keeps its own id: with
         * item.id "a1" and no override this yields "a1", and after withSuffixedId("a1_2") it
         * yields "a1_2" while item.id stays "a1".
         */
        override val id: String get() = idOverride ?: item.id
    }

    /**
     * A composite entry that carries a style reference and a list of
     * children.
     */
    sealed interface Composite : FeedEntry {
        /**
         * Its children are SectionChild values rather than plain FeedItem lists, and action is
         * optional and defaults to null.
         */
        data class VerticalSection(
            override val id: String,
            val header: CompositeHeaderDomain,
            val children: List<SectionChild>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
            val action: ArticleAction? = null,
        ) : Composite

        /**
         * link and linkLabel have no defaults and must always be passed, even as null, while
         * title, logo and action default to null; ticker holds plain strings and hotTopics holds
         * HotTopicDomain values.
         */
        data class DwcSection(
            override val id: String,
            val title: String? = null,
            val link: String?,
            val linkLabel: String?,
            val subSections: List<DwcSubSectionDomain>,
            val ticker: List<String>,
            val hotTopics: List<HotTopicDomain>,
            val children: List<SectionChild>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
            val logo: String? = null,
            val action: ArticleAction? = null,
        ) : Composite

        /**
         * Holds FeedItem values directly with a nullable title; PremiumModule declares the same
         * fields, and only the type tells the two apart in a when.
         */
        data class CarouselCard(
            override val id: String,
            val title: String?,
            val items: List<FeedItem>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Nothing in this type ties selectedCityId to an entry in cities, so whoever builds the
         * entry must keep them consistent; null means no city is recorded as selected.
         */
        data class LocalSection(
            override val id: String,
            val header: CompositeHeaderDomain,
            val cities: List<LocalCityTabDomain>,
            val selectedCityId: String?,
            val items: List<FeedItem>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Children are typed as VideoWallChild, not FeedItem, and both title and link may be null.
         */
        data class VideoWall(
            override val id: String,
            val title: String?,
            val link: String?,
            val children: List<VideoWallChild>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Carries an optional title; VideoCarouselAttached declares no title field, which is the
         * field difference between the two.
         */
        data class VideoCarousel(
            override val id: String,
            val title: String?,
            val items: List<FeedItem>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        // Same shape as VideoCarousel, kept as a separate type.
        data class VideoCarouselAttached(
            override val id: String,
            val items: List<FeedItem>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Holds no items and no style: it refers to a playlist through the required playlistId and
         * an optional playlistUuid, with optional plain and HTML titles.
         */
        data class VerticalCarousel(
            override val id: String,
            val title: String?,
            val titleHtml: String?,
            val playlistId: String,
            val playlistUuid: String?,
            val newspaper: String?,
            override val showDivider: Boolean = false,
        ) : Composite

        // A single breaking story.
        data class BreakingNews(
            override val id: String,
            val title: String?,
            val titleHtml: String?,
            val action: ArticleAction,
            val contentUrl: String?,
            val publishedAt: String?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * moduleId is separate from id, so withSuffixedId changes only id and leaves moduleId as
         * it was.
         */
        data class ContentReco(
            override val id: String,
            val moduleId: String,
            val header: CompositeHeaderDomain,
            val items: List<FeedItem>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * title defaults to null, but logoUrl and vignette have no defaults and must always be
         * passed, even when null.
         */
        data class OpinionsModule(
            override val id: String,
            val title: String? = null,
            val logoUrl: String?,
            val items: List<FeedItem>,
            val vignette: Vignette?,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Items use the dedicated SubscriberInitiativeDomain type instead of FeedItem, under a
         * required header.
         */
        data class SubscriberInitiatives(
            override val id: String,
            val header: CompositeHeaderDomain,
            val items: List<SubscriberInitiativeDomain>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Items use the dedicated PodcastItemDomain type instead of FeedItem, under a required
         * header.
         */
        data class PodcastBand(
            override val id: String,
            val header: CompositeHeaderDomain,
            val items: List<PodcastItemDomain>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Declares the same fields as CarouselCard; code that handles it must match on this type
         * to treat premium content separately.
         */
        data class PremiumModule(
            override val id: String,
            val title: String?,
            val items: List<FeedItem>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * actionLabel and action are nullable independently, so an entry may carry a label without
         * an action or an action without a label.
         */
        data class SectionCarousel(
            override val id: String,
            val title: String?,
            val actionLabel: String?,
            val action: ArticleAction?,
            val children: List<SectionCarouselChild>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Items use GameItemDomain, and the title is a nullable string rather than a
         * CompositeHeaderDomain.
         */
        data class GamesBand(
            override val id: String,
            val title: String?,
            val items: List<GameItemDomain>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Items use the dedicated BlogItemDomain type instead of FeedItem, under a required
         * header.
         */
        data class BlogBand(
            override val id: String,
            val header: CompositeHeaderDomain,
            val items: List<BlogItemDomain>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite

        /**
         * Items use the dedicated OtherLocalItemDomain type instead of FeedItem, under a required
         * header.
         */
        data class OtherLocalsSection(
            override val id: String,
            val header: CompositeHeaderDomain,
            val items: List<OtherLocalItemDomain>,
            val style: FeedStyleModel?,
            override val showDivider: Boolean = false,
        ) : Composite
    }

    /**
     * Fallback for components that have no dedicated entry type.
     */
    data class UnknownComponent(
        val component: String,
        override val showDivider: Boolean = false,
        override val id: String = "unknown_$component",
    ) : FeedEntry
}

/**
 * Returns a copy of this entry with its `id` replaced by [newId].
 *
 * Only the root `id` changes; the children of a Composite entry are
 * left as they are.
 */
fun FeedEntry.withSuffixedId(newId: String): FeedEntry = when (this) {
    is FeedEntry.Atomic -> copy(idOverride = newId)
    is FeedEntry.Composite -> this.compositeWithSuffixedId(newId)
    is FeedEntry.UnknownComponent -> copy(id = newId)
    is FeedEntry.AdSlot -> copy(id = newId)
}

/**
 * Has one branch for each of the 18 Composite subtypes, each calling the data-class copy. That
 * copy is shallow, so the returned entry shares its children, items and style with the original.
 * The return type stays Composite, so a composite is never turned into another kind of entry.
 */
private fun FeedEntry.Composite.compositeWithSuffixedId(newId: String): FeedEntry.Composite = when (this) {
    is FeedEntry.Composite.DwcSection -> copy(id = newId)
    is FeedEntry.Composite.OpinionsModule -> copy(id = newId)
    is FeedEntry.Composite.VideoWall -> copy(id = newId)
    is FeedEntry.Composite.VideoCarousel -> copy(id = newId)
    is FeedEntry.Composite.VideoCarouselAttached -> copy(id = newId)
    is FeedEntry.Composite.GamesBand -> copy(id = newId)
    is FeedEntry.Composite.VerticalSection -> copy(id = newId)
    is FeedEntry.Composite.LocalSection -> copy(id = newId)
    is FeedEntry.Composite.OtherLocalsSection -> copy(id = newId)
    is FeedEntry.Composite.PremiumModule -> copy(id = newId)
    is FeedEntry.Composite.ContentReco -> copy(id = newId)
    is FeedEntry.Composite.CarouselCard -> copy(id = newId)
    is FeedEntry.Composite.PodcastBand -> copy(id = newId)
    is FeedEntry.Composite.BlogBand -> copy(id = newId)
    is FeedEntry.Composite.SubscriberInitiatives -> copy(id = newId)
    is FeedEntry.Composite.SectionCarousel -> copy(id = newId)
    is FeedEntry.Composite.BreakingNews -> copy(id = newId)
    is FeedEntry.Composite.VerticalCarousel -> copy(id = newId)
}
