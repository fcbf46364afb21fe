package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.state.Staleness

/**
 * Section navigation is a stack of [levels]; the current level is the last one.
 */
data class SectionDetailState(
    val levels: List<SectionDetailLevel> = emptyList(),
    val bookmarkedArticleIds: Set<String> = emptySet(),
    /** True while the first load is in progress. */
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    /** Non-null when loading failed. Contains the error kind. */
    val hardError: SectionDetailHardError? = null,
    /** True while the next page is being loaded. */
    val isLoadingNextPage: Boolean = false,
    val adContext: AdContext? = null,
) {
    /**
     * Body properties are computed from levels at construction and are left out of equals,
     * hashCode and copy arguments. With an empty stack every value below falls back to its
     * default.
     */
    val currentLevel: SectionDetailLevel? = levels.lastOrNull()

    // Derived once per state: title and header image from the first level, the rest from the current one.
    val title: String = levels.firstOrNull()?.title ?: ""
    /**
     * Like title, this comes from the root level, so it stays the same while sub-levels are
     * pushed.
     */
    val headerImageUrl: String? = levels.firstOrNull()?.headerImageUrl
    val menu: List<FeedMenuItem> = currentLevel?.menu ?: emptyList()
    /**
     * These defaults match SectionDetailLevel's: tab 0, page 1, unknown last page.
     */
    val selectedMenuIndex: Int = currentLevel?.selectedMenuIndex ?: 0
    val entries: List<FeedEntry> = currentLevel?.entries ?: emptyList()
    val currentUrl: String? = currentLevel?.url
    val sectionId: String? = currentLevel?.sectionId
    val currentPage: Int = currentLevel?.currentPage ?: 1
    val lastPage: Int? = currentLevel?.lastPage
    val staleness: Staleness = currentLevel?.staleness ?: Staleness.UNKNOWN

    /** The menu tab of the browsed (current) page — null when there's no such tab. */
    val currentMenuTab: FeedMenuItem? = currentLevel?.currentMenuTab
}
