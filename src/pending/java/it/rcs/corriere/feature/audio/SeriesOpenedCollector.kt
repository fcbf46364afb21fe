/*
 * Reacts to each emitted id by hiding the playlist, closing the search leaf, recording a pushed
 * saved-contents episode for that id, and finally invoking onSeriesOpened.
 */
package it.rcs.corriere.feature.audio

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Chiude playlist e search leaf, apre la serie ricevuta e notifica l'apertura.
internal class SeriesOpenedCollector(
    private val onSeriesOpened: () -> Unit,
    private val showPlaylistState: MutableState<Boolean>,
    private val closeSearchLeafState: State<() -> Unit>,
    private val savedContentsPushedEpisodeState: MutableState<SavedContentsPushedEpisode?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        showPlaylistState.value = false
        closeSearchLeafState.value()
        // The id becomes podcastId, episodeId is empty and canFollowNested is true; onSeriesOpened
        // runs only after these state writes.
        savedContentsPushedEpisodeState.value = SavedContentsPushedEpisode(
            podcastId = value,
            episodeId = "",
            canFollowNested = true,
        )
        onSeriesOpened()
    }
}
