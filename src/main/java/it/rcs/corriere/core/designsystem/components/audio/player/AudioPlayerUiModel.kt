/*
 * Immutable snapshot of player state: display texts, preformatted elapsed, remaining and speed
 * labels, playback progress as a Float, and flags for controls; only canOpenAuthor has a default,
 * which is false.
 */
package it.rcs.corriere.core.designsystem.components.audio.player

data class AudioPlayerUiModel(
    val title: String,
    val author: String?,
    val artworkUrl: String?,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val progressFraction: Float,
    val elapsedLabel: String,
    val remainingLabel: String,
    val speedLabel: String,
    val isPreviousEnabled: Boolean,
    val isNextEnabled: Boolean,
    val isSaved: Boolean,
    val canSave: Boolean,
    val canShare: Boolean,
    val canOpenAuthor: Boolean = false,
    val hasError: Boolean,
)
