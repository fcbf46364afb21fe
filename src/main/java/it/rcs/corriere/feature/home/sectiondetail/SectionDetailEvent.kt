/*
 * Declares the closed set of events for the section detail feature as one sealed interface: data
 * classes carry the ids, urls or labels an event needs, and data objects stand for argument-free
 * signals such as paging, refresh, retry or back, so a `when` over them can be exhaustive.
 */
package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

sealed interface SectionDetailEvent {
    /**
     * Only headerImageUrl and localId are optional and default to null; the rest must be given.
     */
    data class Initialize(
        val url: String,
        val sectionId: String,
        val title: String,
        val headerImageUrl: String? = null,
        val homeTabLabel: String,
        val localId: String? = null,
    ) : SectionDetailEvent
    data class SelectMenuTab(val index: Int) : SectionDetailEvent
    data class OnTitleLinkClicked(val url: String) : SectionDetailEvent
    data class OnEntryClicked(val entryId: String) : SectionDetailEvent
    /**
     * Identifies a related item by its own id together with its parent entry's id.
     */
    data class OnRelatedClicked(val parentEntryId: String, val relatedId: String) : SectionDetailEvent
    data class OnHotTopicClicked(val action: FeedItemAction, val label: String) : SectionDetailEvent
    data class OnAudioClicked(val entryId: String) : SectionDetailEvent
    data class OnBookmarkClicked(val entryId: String) : SectionDetailEvent
    data class OnUrlClicked(val url: String) : SectionDetailEvent
    data object OnLoadNextPage : SectionDetailEvent
    data object OnRefresh : SectionDetailEvent
    data object OnRetry : SectionDetailEvent
    data object OnBackClicked : SectionDetailEvent
    /**
     * Calling OnScreenLeft() with no argument means isConfigurationChange is false.
     */
    data class OnScreenLeft(val isConfigurationChange: Boolean = false) : SectionDetailEvent
    data object OnScreenReentered : SectionDetailEvent
    data class OnAdImpression(val entryId: String) : SectionDetailEvent
}
