package it.rcs.corriere.core.domain.audio.price

/**
 * No-op implementation that allows any audio playback.
 */
object AllowAllPlayabilityGate : AudioPlayabilityGate {
    /**
     * Always allows whatever the priceType, and keeps no count between calls.
     */
    override suspend fun evaluate(content: AudioPlayableContent): PlayabilityDecision {
        return PlayabilityDecision.Allowed
    }

    override suspend fun onEpisodePlaybackStarted(content: AudioPlayableContent) {
        // No-op
    }
}
