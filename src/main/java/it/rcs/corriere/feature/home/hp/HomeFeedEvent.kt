/*
 * Defines the closed set of events the home feed screen can raise, each carrying only the ids,
 * URLs or flags needed to act on it. Because the interface is sealed, a when over these events can
 * be exhaustive, so adding a case makes every such when handle it.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.feed.model.FeedItemAction

sealed interface HomeFeedEvent {
    /**
     * Only url is required; with no explicit flags, audio pills are on and the continue-reading
     * box is off.
     */
    data class Initialize(
        val url: String,
        val itemsAudioPillsEnabled: Boolean = true,
        val boxContinueReadingEnabled: Boolean = false,
    ) : HomeFeedEvent
    data object OnRefresh           : HomeFeedEvent
    data object OnRetry             : HomeFeedEvent
    /**
     * isConfigurationChange defaults to false, so a change of active state caused by a
     * configuration change must set it explicitly.
     */
    data class OnActiveChanged(
        val isActive: Boolean,
        val isConfigurationChange: Boolean = false,
    ) : HomeFeedEvent
    /**
     * Emesso quando l'utente riseleziona il tab Home.
     */
    data class OnHomeReselected(val emitPageView: Boolean) : HomeFeedEvent
    data class OnUrlClicked(val url: String)                 : HomeFeedEvent
    data class OnEntryClicked(val entryId: String)           : HomeFeedEvent
    data class OnPhotoClicked(val entryId: String)           : HomeFeedEvent
    data class OnAudioClicked(val entryId: String)           : HomeFeedEvent
    data class OnBookmarkClicked(val entryId: String)        : HomeFeedEvent
    /**
     * Carries both ids, so the related item is tied to its parent entry.
     */
    data class OnRelatedClicked(val parentEntryId: String, val relatedId: String) : HomeFeedEvent
    data class OnAdImpression(val entryId: String)            : HomeFeedEvent
    data class OnHtmlEmbedLinkClicked(val url: String)       : HomeFeedEvent
    data class OnTitleLinkClicked(val url: String)           : HomeFeedEvent
    /**
     * Continue-reading events: bookmark and item clicks carry an itemId, while history clicks and
     * dismissal carry no data and are singleton objects.
     */
    data class OnContinueReadingBookmarkClicked(val itemId: String) : HomeFeedEvent
    data object OnContinueReadingHistoryClicked                     : HomeFeedEvent
    data class OnHotTopicClicked(val action: FeedItemAction, val label: String) : HomeFeedEvent
    data class OnContinueReadingItemClicked(val itemId: String)                  : HomeFeedEvent
    data object OnContinueReadingDismissed                                        : HomeFeedEvent
}
