/*
 * Defines the section feed's inputs as one closed set of event values, so a Kotlin when over them
 * can be exhaustive. Each case carries only the ids, URLs, labels or flags it needs; the
 * no-payload cases are data objects.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

sealed interface SectionFeedEvent {
    /**
     * Only the URL, section id and title are required; audio pills default to on and the
     * continue-reading box to off.
     */
    data class Initialize(
        val url: String,
        val sectionId: String,
        val sectionTitle: String,
        val itemsAudioPillsEnabled: Boolean = true,
        val boxContinueReadingEnabled: Boolean = false
    ) : SectionFeedEvent
    data object OnRefresh : SectionFeedEvent
    data object OnRetry : SectionFeedEvent
    /**
     * Both ids are needed so that a related item can be found under its parent entry.
     */
    data class OnRelatedClicked(
        val parentEntryId: String,
        val relatedId: String,
    ) : SectionFeedEvent
    data class OnUrlClicked(val url: String) : SectionFeedEvent
    data class OnEntryClicked(val entryId: String) : SectionFeedEvent
    data class OnTitleLinkClicked(val url: String) : SectionFeedEvent
    data class OnPhotoClicked(val entryId: String) : SectionFeedEvent
    data class OnBookmarkClicked(val entryId: String) : SectionFeedEvent
    data class OnAudioClicked(val entryId: String) : SectionFeedEvent
    data class OnAdImpression(val entryId: String) : SectionFeedEvent
    data class OnHtmlEmbedLinkClicked(val url: String) : SectionFeedEvent
    data class OnHotTopicClicked(val action: FeedItemAction, val label: String) : SectionFeedEvent
    data class OnHomeReselected(val emitPageView: Boolean) : SectionFeedEvent
    data object OnLoadNextPage : SectionFeedEvent
    data object OnContinueReadingHistoryClicked : SectionFeedEvent
    data class OnContinueReadingItemClicked(val itemId: String) : SectionFeedEvent
    data class OnContinueReadingBookmarkClicked(val itemId: String) : SectionFeedEvent
    data object OnContinueReadingDismissed : SectionFeedEvent
    /**
     * Callers that pass only isActive get isConfigurationChange set to false.
     */
    data class OnActiveChanged(val isActive: Boolean, val isConfigurationChange: Boolean = false) : SectionFeedEvent
}
