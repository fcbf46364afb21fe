package it.rcs.corriere.core.designsystem.components.audio

/**
 * Test tags for the audio vertical section and its row composables.
 */
object AudioVerticalSectionTestTags {
    /**
     * Tests match these exact strings, so keep each value unique and unchanged.
     */
    const val Root = "audio-vertical-section-root"
    const val SeriesRow = "audio-vertical-section-series-row"
    const val SeriesDescription = "audio-vertical-section-series-description"
    const val EpisodeRow = "audio-vertical-section-episode-row"
}
