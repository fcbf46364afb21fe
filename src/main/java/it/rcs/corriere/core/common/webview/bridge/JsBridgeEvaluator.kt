/*
 * Turns each outbound bridge event into a JavaScript string and runs it in a given WebView.
 * sendEvent builds the script with buildJavaScript and then evaluates it. buildJavaScript chooses
 * a branch per event subtype: PauseVideoPlayer returns a fixed template, and every other branch
 * goes through postMessage. postMessage wraps a type string and an optional payload object into
 * one JSON message, encodes it and hands the text to JsTemplate.postMessage. The only state is the
 * shared Json instance.
 */
package it.rcs.corriere.core.common.webview.bridge

import android.webkit.WebView
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Costruisce ed evalua i messaggi JS verso la WebView via `evaluateJavascript`.
 *
 * Centralizza:
 * - serializzazione `data` con kotlinx.serialization (no org.json)
 * - l'incapsulamento del messaggio JSON tramite [JsTemplate]
 *
 * Stateless: agisce sul WebView passato a [sendEvent].
 */
class JsBridgeEvaluator() {

    /** Costruisce il payload e invoca `view.evaluateJavascript`. */
    fun sendEvent(webView: WebView, event: BridgeOutboundEvent) {
        val script = buildJavaScript(event)
        // The null callback discards whatever value the script returns; Android requires
        // evaluateJavascript to be called on the UI thread.
        webView.evaluateJavascript(script, null)
    }

    /** Genera la stringa JS senza toccare il WebView: testabile in isolamento. */
    internal fun buildJavaScript(event: BridgeOutboundEvent): String = when (event) {
        is BridgeOutboundEvent.PauseVideoPlayer ->
            JsTemplate.PAUSE_VIDEO_PLAYER

        is BridgeOutboundEvent.RequestLoginStatus -> postMessage(
            type = "REQUEST_LOGIN_STATUS",
            payload = buildJsonObject {
                // These four keys become the payload object's fields in insertion order.
                put("logged", event.logged)
                put("email", event.email)
                put("rcslogin", event.rcslogin)
                put("rcsdomainsession", event.rcsdomainsession)
            },
        )

        is BridgeOutboundEvent.RequestForYouPreferences -> postMessage(
            type = "REQUEST_FOR_YOU_PREFERENCES",
            payload = buildJsonObject {
                // Each list element becomes a JsonPrimitive in list order, so an empty list is
                // sent as an empty array rather than omitted.
                put("argomenti", buildJsonArray { event.argomenti.forEach { add(JsonPrimitive(it)) } })
                put("firme", buildJsonArray { event.firme.forEach { add(JsonPrimitive(it)) } })
            },
        )

        is BridgeOutboundEvent.RequestPianoVariables -> postMessage(
            type = "REQUEST_PIANO_VARIABLES",
            payload = JsonObject(event.variables.mapValues { JsonPrimitive(it.value) }),
        )

        is BridgeOutboundEvent.TextZoom -> postMessage(
            type = "text-zoom",
            payload = buildJsonObject { put("factor", event.factor) },
        )

        is BridgeOutboundEvent.VaOpenChatArchive -> postMessage(
            type = "VA_OPEN_CHAT_ARCHIVE",
            payload = null,
        )

        is BridgeOutboundEvent.VaRequestUserData -> postMessage(
            type = "VA_REQUEST_USER_DATA",
            payload = buildJsonObject {
                put("vaJwtToken", event.vaJwtToken)
                put("abbStatus", event.abbStatus)
                put("privacy", event.privacy)
            },
        )

        is BridgeOutboundEvent.VaSendPrompt -> postMessage(
            type = "VA_SEND_PROMPT",
            payload = buildJsonObject { put("question", event.question) },
        )

        is BridgeOutboundEvent.VaRequestUpdateConsent -> postMessage(
            type = "VA_REQUEST_UPDATE_CONSENT",
            payload = buildJsonObject {
                // The payload fields match VaRequestUserData; only the message type differs.
                put("vaJwtToken", event.vaJwtToken)
                put("abbStatus", event.abbStatus)
                put("privacy", event.privacy)
            },
        )

        is BridgeOutboundEvent.InternalNativeNavigation -> postMessage(
            type = "internal-native-navigation",
            payload = buildJsonObject { put("url", event.url) },
        )
    }

    private fun postMessage(type: String, payload: JsonObject?): String {
        // For example, type "VA_OPEN_CHAT_ARCHIVE" with a null payload yields
        // {"type":"VA_OPEN_CHAT_ARCHIVE"}.
        val message = buildJsonObject {
            put("type", type)
            // A null payload leaves the key out entirely instead of writing "payload":null.
            if (payload != null) put("payload", payload)
        }
        // The default Json configuration encodes without pretty-printing, giving a single-line
        // string.
        val payloadJson = json.encodeToString(JsonObject.serializer(), message)
        return JsTemplate.postMessage(payloadJson)
    }

    /**
     * This is the library's default Json instance, set during construction, before any call can
     * reach postMessage.
     */
    private val json = Json
}
