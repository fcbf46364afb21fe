/*
 * Holds the immutable UI state of one section feed: entries, menu, loading and refresh flags,
 * paging position, error, bookmarks, continue-reading items and feature switches. Its derived
 * properties choose which inline header appears above the entries.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.state.Staleness
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry

data class SectionFeedState(
    val url: String? = null,
    val sectionId: String? = null,
    val sectionTitle: String = "",
    val entries: List<FeedEntry> = emptyList(),
    val menu: List<FeedMenuItem> = emptyList(),
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val staleness: Staleness = Staleness.UNKNOWN,
    val bookmarkedArticleIds: Set<String> = emptySet(),
    val hardError: SectionHardError? = null,
    val currentPage: Int = 1,
    val lastPage: Int? = null,
    val isLoadingNextPage: Boolean = false,
    val isActive: Boolean = false,
    val userLocalCityTitle: String = "Milano",
    val continueReadingItems: List<ReadingProgressEntry> = emptyList(),
    val isContinueReadingBoxVisible: Boolean = false,
    val itemsAudioPillsEnabled: Boolean = true,
    val boxContinueReadingEnabled: Boolean = false,
    val isUserLoggedIn: Boolean = false,
    val adContext: AdContext? = null
) {
    /**
     * A null sectionId yields false, so only the "user_local" section gets the local-city header.
     */
    val showsUserLocalHeader: Boolean
        get() = sectionId == "user_local"

    /**
     * Outside user_local a non-empty menu shows this header, so at most one of the two headers
     * appears.
     */
    val showsSectionMenuHeader: Boolean
        get() = !showsUserLocalHeader && menu.isNotEmpty()

    /**
     * Example: with the continue-reading box hidden, an empty menu outside user_local gives false.
     */
    val hasInlineHeaderContent: Boolean
        get() = isContinueReadingBoxVisible || showsUserLocalHeader || showsSectionMenuHeader
}
