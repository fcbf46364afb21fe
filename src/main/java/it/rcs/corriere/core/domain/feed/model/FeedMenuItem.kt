package it.rcs.corriere.core.domain.feed.model

/**
 * One slot in the section menu.
 * [id] identifies the entry, [title] is the user-visible label, [url]
 * the target path, and [type] describes whether the target is a
 * native screen or a webview.
 */
data class FeedMenuItem(
    val id: String,
    val title: String,
    val url: String,
    val type: FeedMenuItemType = FeedMenuItemType.Native
)
