/*
 * Cached snapshot of one tab's feed: its entries, paging position, ad unit and staleness,
 * identified by a normalized URL key.
 */
package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.state.Staleness

data class CachedTabFeed(
    val url: String,
    val entries: List<FeedEntry>,
    val currentPage: Int,
    val lastPage: Int?,
    val adUnit: String?,
    val staleness: Staleness,
) {
    /**
     * Computed once from url at construction; since it sits in the class body, equals, hashCode
     * and copy parameters ignore it, and copy recomputes it.
     */
    val urlKey: String = UrlKeyNormalizer.normalize(url)
}
