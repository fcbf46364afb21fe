package it.rcs.corriere.core.domain.feed.model

/**
 * Whether tapping a [FeedMenuItem] navigates to a native screen or a
 * webview.
 */
sealed interface FeedMenuItemType {
    /**
     * As data objects, both print their own name in toString.
     */
    data object Native : FeedMenuItemType
    data object WebView : FeedMenuItemType
}
