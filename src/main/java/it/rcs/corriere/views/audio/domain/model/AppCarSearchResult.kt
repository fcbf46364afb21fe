/*
 * Immutable search outcome: the query, a stored total count, and the matched episode items.
 */
package it.rcs.corriere.views.audio.domain.model

data class AppCarSearchResult(
    val searchQuery: String,
    val totalResults: Int,
    val results: List<SearchEpisodeItem>
)
