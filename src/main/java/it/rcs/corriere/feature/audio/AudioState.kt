/*
 * Immutable snapshot of the audio pills, the selected pill, and the initialization and login
 * flags.
 */
package it.rcs.corriere.feature.audio

import it.rcs.corriere.feature.audio.model.AudioPillModel

data class AudioState(
    val pills: List<AudioPillModel> = emptyList(),
    val selectedPillIndex: Int = 0,
    val isInitialized: Boolean = false,
    val isLoggedIn: Boolean = false
)
