package it.rcs.corriere.shell.featurehint

/**
 * UI state of the one-time Audio-section discoverability hint.
 *
 * @param visible whether the callout bubble is shown. Starts hidden.
 * @param needsAnchor whether the hint still wants to be anchored to the audio tab. Cleared once the tip is known to
 * be seen or is hidden for good.
 */
data class AudioSectionHintState(
    val visible: Boolean = false,
    val needsAnchor: Boolean = true,
)
