package it.rcs.corriere.core.designsystem.components.audio.playlist.model

/** Stato di riproduzione di un elemento della playlist. */
public sealed interface PlaybackState {
    public data class NotStarted(val durationLabel: String) : PlaybackState
    public data class InProgress(
        val remainingLabel: String,
        val progressFraction: Float,
    ) : PlaybackState
    /**
     * Carries no label or progress, so one shared instance serves every completed item.
     */
    public data object Completed : PlaybackState
}
