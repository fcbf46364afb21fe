package it.rcs.corriere.core.domain.feed

/**
 * Screen action kind of a feed card, resolved from the wire-level action type.
 */
enum class ActionType {
    NATIVE,
    NATIVE_FEED,
    NATIVE_PAGE,
    WEBVIEW,
    EXTERNAL,
    PODCAST,
}
