/*
 * Adds a page path segment to listing URLs; page 1 and lower, including zero or negative, return
 * the URL unchanged.
 */
@file:JvmName("UserManagerPaginationKt")

package it.rcs.corriere.core.data.usermanager

const val USER_MANAGER_FIRST_PAGE = 1

const val USER_MANAGER_PAGE_SEGMENT_PREFIX = "page-"

private const val QUERY_DELIMITER = '?'

private const val PATH_DELIMITER = '/'

/**
 * Appends `/page-N` before any query string for `page >= 2`; for page 1 the URL is unchanged.
 */
fun String.withPageSegment(page: Int): String {
    if (page <= USER_MANAGER_FIRST_PAGE) return this
    val segment = "$USER_MANAGER_PAGE_SEGMENT_PREFIX$page"
    val queryIndex = indexOf(QUERY_DELIMITER).takeIf { it >= 0 }
    return if (queryIndex == null) {
        "${trimEnd(PATH_DELIMITER)}$PATH_DELIMITER$segment"
    } else {
        // Trailing slashes before the query are trimmed, so "a/b/?x=1" with page 3 becomes
        // "a/b/page-3?x=1".
        val base = substring(0, queryIndex).trimEnd(PATH_DELIMITER)
        val query = substring(queryIndex)
        "$base$PATH_DELIMITER$segment$query"
    }
}
