/*
 * Display data for one saved article; publishedDate is the key toSavedArticleGroups uses to group
 * articles by day.
 */
package it.rcs.corriere.core.domain.saved.model

import java.time.LocalDate

data class SavedArticleUiModel(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val articleUrl: String,
    val publishedDate: LocalDate,
    val isRead: Boolean = false,
    val meta: SavedArticleMeta,
    val contentUrl: String? = null
)
