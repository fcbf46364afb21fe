/*
 * Groups the favourite, continue-listening and recently listened audio lists into one immutable
 * value.
 */
package it.rcs.corriere.views.audio.viewmodel

import it.rcs.corriere.views.audio.model.ui.ContinueToListenUIModel
import it.rcs.corriere.views.audio.model.ui.FavoriteUIModel
import it.rcs.corriere.views.audio.model.ui.RecentlyListenUIModel

/**
 * Every list defaults to empty, so an instance can be built before any list has loaded.
 */
data class AudioFavoritesUIModel(
    val savedContents: List<FavoriteUIModel> = emptyList(),
    val continueListeningContents: List<ContinueToListenUIModel> = emptyList(),
    val recentlyListeningContents: List<RecentlyListenUIModel> = emptyList()
)
