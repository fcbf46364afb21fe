package it.rcs.corriere.core.common.webview.bridge

/**
 * The argument is pasted into the script as JavaScript source, so it must be a valid expression,
 * such as an object literal.
 */
internal object JsTemplate {
    /**
     * Wraps [jsonString] in a self-executing expression that re-posts the parsed
     * object via `window.postMessage` as a serialized JSON string.
     */
    fun postMessage(jsonString: String): String =
        "(function(){var m=$jsonString;window.postMessage(JSON.stringify(m),'*');})();"

    /**
     * Dispatches a `CustomEvent` on the document object asking the embedded video
     * player to pause.
     */
    const val PAUSE_VIDEO_PLAYER =
        "document.dispatchEvent(new CustomEvent('RcsVideoExt:REQUEST_PAUSE'));"
}
