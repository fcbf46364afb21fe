package it.rcs.corriere.core.piano.manina

import it.rcs.corriere.core.piano.screen.PianoScreenKey

/**
 * Manina state.
 */
data class ManinaPianoState(
    /** Template URL, or null when none is set. */
    val templateUrl: String? = null,
    val isTemplateReady: Boolean = false,
    val isLoading: Boolean = false,
    val error: ManinaPianoError? = null,
    /** Screen the current template belongs to. */
    val templateScreenKey: PianoScreenKey? = null,
)
