package it.rcs.corriere.feature.audio.search

/**
 * Top-level surface of the audio search screen: Landing, Recents or Results.
 */
internal sealed interface AudioSearchSurface {
    /**
     * Default surface of AudioSearchState, and the only one on which Clear can be hidden.
     */
    data object Landing : AudioSearchSurface

    data object Recents : AudioSearchSurface

    data object Results : AudioSearchSurface
}
