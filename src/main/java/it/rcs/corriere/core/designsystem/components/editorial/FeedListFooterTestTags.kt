/*
 * Holds the test tag LoadingRow sets, to find the footer in UI tests.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object FeedListFooterTestTags {
    const val LOADING = "feed-list-footer-loading"
}
