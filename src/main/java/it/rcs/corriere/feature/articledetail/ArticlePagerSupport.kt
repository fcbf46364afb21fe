package it.rcs.corriere.feature.articledetail

import android.util.Log

private const val TAG = "ArticlePagerSupport"

/**
 * Pager helpers for the article detail screen. All functions are pure apart from
 * logging through [Log].
 */
internal object ArticlePagerSupport {

    /**
     * The pager is engaged only when the input gives us *more than one* sibling URL.
     */
    fun shouldUsePager(contextUrls: List<String>?): Boolean =
        contextUrls != null && contextUrls.size > 1

    /**
     * Resolves the absolute initial page index for `contentUrl` inside `contextUrls`.
     * Falls back to `0` when the URL is missing from the list, and logs the discrepancy.
     */
    fun resolveInitialPage(contextUrls: List<String>, contentUrl: String): Int {
        // indexOf returns the first match, so with duplicate urls the earliest occurrence becomes
        // the initial page.
        val index = contextUrls.indexOf(contentUrl)
        if (index < 0) {
            Log.w(
                TAG,
                "initial contentUrl not found in contextUrls; falling back to page 0 " +
                    "(contentUrl=$contentUrl, contextSize=${contextUrls.size})",
            )
        }
        // A missing url gives -1, which becomes page 0.
        return index.coerceAtLeast(0)
    }

    /**
     * Computes the page indices within `radius` of the current page, clamped to the
     * available range. Returns an empty range when there are no pages or the radius is negative.
     */
    fun prefetchWindow(currentPage: Int, pageCount: Int, radius: Int): IntRange {
        if (pageCount <= 0 || radius < 0) return IntRange.EMPTY
        val start = (currentPage - radius).coerceAtLeast(0)
        // Example: currentPage 1, pageCount 5, radius 2 gives 0..3. A currentPage outside the
        // pages, e.g. 9 of 5 with radius 1, gives 8..4, which is empty.
        val end = (currentPage + radius).coerceAtMost(pageCount - 1)
        return start..end
    }

    /**
     * Context policy for the pager:
     *
     * - `null` (or an empty list) returns `null`.
     * - **contentUrl must be present** in a non-empty list. If it is missing the result is
     *   `null` (single-article context) and the discrepancy is logged.
     * - The list is cut so that it starts at `contentUrl`; `maxPagerElements` then caps the
     *   number of entries. A value `<= 0` (or `null`) disables the cap.
     */
    fun applyContextPolicy(
        contextUrls: List<String>?,
        contentUrl: String,
        maxPagerElements: Int?,
    ): List<String>? {
        if (contextUrls.isNullOrEmpty()) return null
        val initialIndex = contextUrls.indexOf(contentUrl)
        if (initialIndex < 0) {
            Log.w(
                TAG,
                "contentUrl not found in contextUrls; falling back to " +
                    "single-article context (contentUrl=$contentUrl, contextSize=${contextUrls.size})",
            )
            return null
        }
        // subList is a view over contextUrls that drops entries before contentUrl, e.g. [a, b, c,
        // d] with c gives [c, d].
        val tail = contextUrls.subList(initialIndex, contextUrls.size)
        // A null cap or one that is zero or below returns the whole view; otherwise take copies at
        // most cap entries.
        val cap = maxPagerElements?.takeIf { it > 0 } ?: return tail
        return tail.take(cap)
    }
}
