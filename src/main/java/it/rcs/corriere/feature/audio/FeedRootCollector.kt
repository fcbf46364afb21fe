package it.rcs.corriere.feature.audio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Azzera l'episodio pushato, chiude la search leaf, riporta il feed alla radice
// e mostra la playlist.
internal class FeedRootCollector(
    private val savedContentsPushedEpisodeState: MutableState<SavedContentsPushedEpisode?>,
    private val closeSearchLeafState: State<() -> Unit>,
    private val feedIsAtRootState: MutableState<Boolean>,
    private val showPlaylistState: MutableState<Boolean>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The pushed episode is cleared and the search leaf closed before the feed is marked at
        // root.
        savedContentsPushedEpisodeState.value = null
        closeSearchLeafState.value()
        feedIsAtRootState.value = true
        // Set last, so the playlist opens over the root feed.
        showPlaylistState.value = true
    }
}
