/*
 * Closed set of article detail failures, with a failed leaf fetch as its single case.
 */
package it.rcs.corriere.feature.articledetail

sealed interface ArticleDetailError {
    data object LeafFetchFailed : ArticleDetailError
}
