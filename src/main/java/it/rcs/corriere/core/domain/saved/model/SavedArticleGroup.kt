/*
 * One date section of saved articles, as built by toSavedArticleGroups.
 */
package it.rcs.corriere.core.domain.saved.model

import java.time.LocalDate

data class SavedArticleGroup(
    val date: LocalDate,
    val articles: List<SavedArticleUiModel>
)
