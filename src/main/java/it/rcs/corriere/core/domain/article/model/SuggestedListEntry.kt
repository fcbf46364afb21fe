/*
 * One suggested-list item with an action URL and an optional author, image and date.
 */
package it.rcs.corriere.core.domain.article.model

import java.time.LocalDateTime

data class SuggestedListEntry(
    val title: String,
    val actionUrl: String,
    val author: String?,
    val imageUrl: String?,
    val imageIsCorriereIcon: Boolean,
    val date: LocalDateTime?,
)
