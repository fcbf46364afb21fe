package it.rcs.corriere.core.designsystem.components.audio

/**
 * Test tags for the continue-listening section, so UI tests can find the
 * [Section] root, the [Pager] and the [PagerIndicator].
 */
internal object ContinueListeningSectionTestTags {
    /** The pager of continue-listening cards. */
    const val Pager = "audio_continue_listening_pager"

    /** The page-indicator row below the pager. */
    const val PagerIndicator = "audio_continue_listening_pager_indicator"

    /** The root of the whole section. */
    const val Section = "audio_continue_listening_section"
}
