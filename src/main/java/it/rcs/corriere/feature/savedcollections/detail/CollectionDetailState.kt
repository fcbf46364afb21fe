/*
 * Immutable state for a collection's detail view; the defaults give an unnamed, non-loading state
 * with no article groups.
 */
package it.rcs.corriere.feature.savedcollections.detail

import it.rcs.corriere.core.domain.saved.model.SavedArticleGroup

data class CollectionDetailState(
    val collectionName: String = "",
    val isLoading: Boolean = false,
    val articleGroups: List<SavedArticleGroup> = emptyList(),
)
