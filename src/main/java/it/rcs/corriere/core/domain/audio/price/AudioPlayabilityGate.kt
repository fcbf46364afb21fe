package it.rcs.corriere.core.domain.audio.price

/**
 * Define the contract to decide whether an audio episode can be played.
 *
 * The implementation receives lightweight playback data and returns a [PlayabilityDecision].
 */
interface AudioPlayabilityGate {
    /**
     * Evaluate whether the current episode can be played.
     *
     * @param content Lightweight representation of audio content.
     * @return [PlayabilityDecision.Allowed] or a [PlayabilityDecision.Blocked] carrying
     * the [PlayabilityDecision.Blocked.action] to take.
     */
    suspend fun evaluate(content: AudioPlayableContent): PlayabilityDecision

    /**
     * Notifies the gate that an episode started playing so its internal state
     * can be updated.
     *
     * @param content Lightweight representation of audio content.
     */
    suspend fun onEpisodePlaybackStarted(content: AudioPlayableContent)
}
