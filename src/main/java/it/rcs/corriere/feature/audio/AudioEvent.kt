/*
 * Defines the closed set of audio events, so a `when` over AudioEvent must cover all six cases:
 * objects for actions with no data, data classes carrying values.
 */
package it.rcs.corriere.feature.audio

import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage

sealed interface AudioEvent {
    data object Initialize : AudioEvent
    data class SelectPill(val index: Int) : AudioEvent
    /**
     * Only isVisible is required; isSameVisit defaults to false and the other fields to null.
     */
    data class OnLandingVisibilityChanged(
        val isVisible: Boolean,
        val isSameVisit: Boolean = false,
        val visitKey: String? = null,
        val mountId: String? = null,
    ) : AudioEvent
    data class OnPillFeedRootLoaded(val pillId: String, val series: AudioTrackedPage.Series?) : AudioEvent
    data object ProfileClicked : AudioEvent
    data object SelectFirstNonVirtualPill : AudioEvent
}
