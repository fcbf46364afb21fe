/*
 * Immutable screen state, replaced by copy on each update; every field has a default, so the
 * no-argument instance has no URL, no entries, no error and is inactive.
 */
package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec

/**
 * hardError is set only when entries is empty, and feedUrlMissing marks a blank URL while feedUrl
 * keeps its old value.
 */
data class UltimeNewsState(
    val feedUrl: String? = null,
    val categories: List<UltimeNewsCategorySpec> = emptyList(),
    val entries: List<FeedEntry> = emptyList(),
    val selectedCategoryId: String? = null,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hardError: UltimeNewsHardError? = null,
    val showPermissionSheet: Boolean = false,
    val feedUrlMissing: Boolean = false,
    val isActive: Boolean = false,
    val followedAuthorNames: Set<String> = emptySet(),
    val adContext: AdContext? = null,
)
