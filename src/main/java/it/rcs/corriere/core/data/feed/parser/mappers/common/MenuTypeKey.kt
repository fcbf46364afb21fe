package it.rcs.corriere.core.data.feed.parser.mappers.common

/**
 * Accepted menu item `type` slugs. `"native"`/`"native_feed"` both resolve to
 * `FeedMenuItemType.Native` and `"webview"` to `FeedMenuItemType.WebView`.
 */
internal object MenuTypeKey {
    /** Canonical slug for an internal Native-feed target. */
    const val NATIVE = "native"

    /** Alternative spelling for an internal Native-feed target. */
    const val NATIVE_FEED = "native_feed"

    /** Slug for an external WebView target. */
    const val WEBVIEW = "webview"
}
