/*
 * Buckets saved articles by publishedDate, newest date first, keeping the input order inside each
 * group; empty input gives an empty list.
 */
package it.rcs.corriere.core.domain.saved.model

fun List<SavedArticleUiModel>.toSavedArticleGroups(): List<SavedArticleGroup> =
    groupBy { it.publishedDate }
        .entries
        .sortedByDescending { it.key }
        .map { (date, articles) -> SavedArticleGroup(date = date, articles = articles) }
