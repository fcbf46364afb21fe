/*
 * Holds JavaScript object-literal snippets: one whose callback forwards its string argument to the
 * message handler's postMessage, and one that sets the root key to null.
 */
package com.confiant.android.sdk

internal class ScriptMarkers(val script: String) {
    companion object {
        val postMessageScript = ScriptMarkers(
            """{"${ScriptIdentifiers.Keys.shared.rootKey()}": {"${ScriptIdentifiers.Keys.shared.callbackKey()}": function(str) {${ScriptIdentifiers.Keys.shared.messageHandler()}["post" + "Message"](str);}}}"""
        )

        val nullScript = ScriptMarkers("""{"${ScriptIdentifiers.Keys.shared.rootKey()}": null}""")
    }
}
