package it.rcs.corriere.core.common.webview.bridge

/** JSON field names of the message envelope. */
private object MessageKey {
    /**
     * Must match the envelope's JSON field names exactly; lookups are case-sensitive.
     */
    const val TYPE     = "type"
    const val PAYLOAD  = "payload"
}
