package it.rcs.corriere.feature.audio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.feature.audio.search.AudioSearchLeafRequest

/**
 * Bundle di composizione del motore Ricerca audio: gli slot sono composable opachi per barra,
 * risultati e recenti, affiancati dallo stato della leaf aperta e dell'input. [None] e' lo stato
 * senza motore.
 */
data class AudioSearchUi(
    /** Vero quando la superficie risultati full-page e' attiva. */
    val isResultsActive: Boolean,
    val searchBarSlot: @Composable () -> Unit,
    val resultsSlot: @Composable (Modifier) -> Unit,
    /** Vero quando la superficie recenti full-page e' attiva. */
    val isRecentsActive: Boolean = false,
    /** Superficie Recenti full-page. */
    val recentsSlot: @Composable (Modifier) -> Unit = {},
    /** Leaf aperta dalla ricerca, se presente. */
    val openedLeaf: AudioSearchLeafRequest? = null,
    /** Chiamato quando la leaf aperta viene chiusa. Default no-op. */
    val onLeafClosed: () -> Unit = {},
    /** Vero quando l'input di ricerca e' attivo. Default falso. */
    val isSearchInputActive: Boolean = false,
) {
    /** Vero se una superficie full-page di ricerca (risultati o recenti) e' attiva. */
    fun isSearchSurfaceActive(): Boolean = isResultsActive || isRecentsActive

    // Both surface flags are false and openedLeaf is null, so isSearchSurfaceActive() is false.
    // With this value, top-bar visibility depends only on feed position and the pushed-content
    // flags. Closing a leaf does nothing.
    companion object {
        /** Stato senza motore: barra e risultati vuoti. */
        val None = AudioSearchUi(false, {}, {})
    }
}
