package it.rcs.corriere.core.data.feed.parser.mappers.common

/**
 * Wire-level keys for [ActionType] used by the Feed parser.
 */
object ActionTypeKey {
    /**
     * Lookup is case-sensitive, so "Native" counts as unknown.
     */
    const val NATIVE = "native"
    const val NATIVE_FEED = "native_feed"
    const val NATIVE_PAGE = "native_page"
    const val WEBVIEW = "webview"
    const val EXTERNAL = "external"
    const val PODCAST = "podcast"
}
