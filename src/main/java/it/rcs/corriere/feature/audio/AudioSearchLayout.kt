package it.rcs.corriere.feature.audio

import it.rcs.corriere.feature.audio.search.AudioSearchLeafRequest
import it.rcs.corriere.feature.audio.search.AudioSearchState

/**
 * Riduce `AudioSearchState` a cinque valori: superficie risultati attiva, superficie recenti
 * attiva, ricerca abilitata, leaf aperta e input di ricerca attivo.
 */
internal data class AudioSearchLayout(
    val isResultsActive: Boolean,
    val isRecentsActive: Boolean,
    val isSearchEnabled: Boolean,
    val openedLeaf: AudioSearchLeafRequest?,
    val isInputActive: Boolean,
) {
    /**
     * Every field except isInputActive is copied straight from the state. isInputActive is
     * computed by isSearchInputActive(state).
     */
    companion object {
        /** Riduce l'intero `AudioSearchState` in questi 5 valori. */
        fun of(state: AudioSearchState): AudioSearchLayout = AudioSearchLayout(
            isResultsActive = state.isResultsSurfaceActive,
            isRecentsActive = state.isRecentsSurfaceActive,
            isSearchEnabled = state.isSearchEnabled,
            openedLeaf = state.openedLeaf,
            isInputActive = isSearchInputActive(state),
        )
    }
}
