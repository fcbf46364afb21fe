/*
 * Holds the message type strings that native code sends to the page, one constant per kind of
 * outbound message.
 */
package it.rcs.corriere.core.common.webview.bridge

/**
 * Outbound message type strings dispatched to the WebView (native → web).
 */
private object OutboundEventType {
    const val REQUEST_LOGIN_STATUS        = "REQUEST_LOGIN_STATUS"
    const val REQUEST_FOR_YOU_PREFERENCES = "REQUEST_FOR_YOU_PREFERENCES"
    /**
     * Unlike most entries here, this value and the next are lowercase and hyphenated, so the exact
     * casing shown is what gets sent.
     */
    const val TEXT_ZOOM                   = "text-zoom"
    const val INTERNAL_NATIVE_NAVIGATION  = "internal-native-navigation"
    const val REQUEST_PIANO_VARIABLES     = "REQUEST_PIANO_VARIABLES"
    const val VA_REQUEST_USER_DATA        = "VA_REQUEST_USER_DATA"
    const val VA_REQUEST_UPDATE_CONSENT   = "VA_REQUEST_UPDATE_CONSENT"
    const val VA_SEND_PROMPT              = "VA_SEND_PROMPT"
    const val VA_OPEN_CHAT_ARCHIVE        = "VA_OPEN_CHAT_ARCHIVE"
}
