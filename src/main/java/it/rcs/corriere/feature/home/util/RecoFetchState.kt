/*
 * Sealed set of four fetch states, letting a `when` over them be exhaustive without an else
 * branch.
 */
package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.feed.FeedItem

internal sealed interface RecoFetchState {
    data object Loading : RecoFetchState

    data class Loaded(
        val items: List<FeedItem>,
        val clickUrlById: Map<String, String>,
    ) : RecoFetchState

    data object Empty : RecoFetchState

    data object Failed : RecoFetchState
}
