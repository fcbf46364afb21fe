package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.state.Staleness

/**
 * A single navigation level in the section stack.
 */
data class SectionDetailLevel(
    val url: String,
    val sectionId: String,
    val title: String,
    val headerImageUrl: String? = null,
    /** The feed menu for this level. */
    val menu: List<FeedMenuItem> = emptyList(),
    val selectedMenuIndex: Int = 0,
    /** Grid entries. */
    val entries: List<FeedEntry> = emptyList(),
    val currentPage: Int = 1,
    /** null when the last page is unknown. */
    val lastPage: Int? = null,
    val staleness: Staleness = Staleness.UNKNOWN,
    /** Id of the parent menu tab, when this level is a sub-tab. */
    val parentMenuTabId: String? = null,
    /** True when tab #0 of [menu] is a synthetic "Home" tab. */
    val hasSyntheticHomeTab: Boolean = false,
    val adUnit: String? = null,
    /** Feeds already fetched for tabs of this section (see [CachedTabFeed]). */
    val tabCache: List<CachedTabFeed> = emptyList(),
) {
    /** The menu tab of the browsed (current) page — null when [selectedMenuIndex] is out of range. */
    val currentMenuTab: FeedMenuItem?
        get() = menu.getOrNull(selectedMenuIndex)

    /**
     * The menu without its leading tab when this level has a parent tab or a synthetic
     * "Home" tab; otherwise [menu] itself.
     */
    val beMenu: List<FeedMenuItem>
        get() = when {
            // Without a parent tab or a synthetic Home tab, the whole menu is kept.
            parentMenuTabId == null && !hasSyntheticHomeTab -> menu
            // An empty menu is returned as is. Example: three tabs with a parent tab id give the
            // last two.
            menu.isEmpty() -> menu
            else -> menu.drop(1)
        }
}
