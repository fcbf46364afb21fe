/*
 * Defines the closed set of events an audio feed screen can emit: loading, refreshing and paging
 * the feed, actions on entries and their children, and episode filter changes. Because the
 * interface is sealed, a `when` over it can be checked for exhaustiveness at compile time.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.feed.audio.model.AudioEpisodeFilter

internal sealed interface AudioFeedEvent {
    /**
     * rootIsLeaf defaults to false, so callers that omit it get the non-leaf case.
     */
    data class Initialize(
        val url: String,
        val title: String,
        val ownsPageContext: Boolean,
        val rootIsLeaf: Boolean = false,
        /** Landing key of the page; null when no landing context applies. */
        val landingKey: String? = null,
    ) : AudioFeedEvent
    /**
     * Events with no payload are data objects, which get equality and a readable toString without
     * fields.
     */
    data object OnRefresh : AudioFeedEvent
    data class OnHeaderSeeAllClicked(val entryId: String) : AudioFeedEvent
    data class NavigateToLeaf(val url: String, val title: String) : AudioFeedEvent
    data object OnLoadNextPage : AudioFeedEvent
    data object OnRetry : AudioFeedEvent
    data object OnBackClicked : AudioFeedEvent

    data class OnPlayClicked(val entryId: String) : AudioFeedEvent

    data class OnMoreClicked(val entryId: String) : AudioFeedEvent

    data class OnSaveClicked(val entryId: String) : AudioFeedEvent

    data class OnShareClicked(val entryId: String) : AudioFeedEvent

    /**
     * Each child event carries both the parent entryId and the childId.
     */
    data class OnEntryChildClicked(val entryId: String, val childId: String) : AudioFeedEvent

    data class OnChildPlayClicked(val entryId: String, val childId: String) : AudioFeedEvent

    data class OnChildToggleSaveClicked(val entryId: String, val childId: String) : AudioFeedEvent

    data class OnChildShareClicked(val entryId: String, val childId: String) : AudioFeedEvent

    data class OnApplyEpisodeFilter(val filter: AudioEpisodeFilter) : AudioFeedEvent

    data object OnClearAllEpisodeFilters : AudioFeedEvent

    data class OnClearEpisodeFilter(val category: AudioEpisodeFilterCategory) : AudioFeedEvent

    data class OnOpenFilterDropdown(val category: AudioEpisodeFilterCategory) : AudioFeedEvent

    data object OnCloseFilterDropdown : AudioFeedEvent

    data object PodcastFollowTapped : AudioFeedEvent

    /**
     * Only isVisible is required; the other fields default to false or null when omitted.
     */
    data class OnVisibilityChanged(
        val isVisible: Boolean,
        val isSameVisit: Boolean = false,
        val visitKey: String? = null,
        val mountId: String? = null,
    ) : AudioFeedEvent
}
