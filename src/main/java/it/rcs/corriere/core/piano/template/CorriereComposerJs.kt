package it.rcs.corriere.core.piano.template

import android.util.Log
import android.webkit.JavascriptInterface
import io.piano.android.composer.showtemplate.ComposerJs
import it.rcs.corriere.core.domain.piano.PianoTemplateActionParser
import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

private const val TAG = "CorriereComposerJs"

/**
 * Corriere-owned consumer for Piano composer template events.
 *
 *  - Maps Piano composer callbacks (`close`, `login`, `register`,
 *    `customEvent`, etc.) to framework-free [PianoTemplateAction] values.
 *  - For `customEvent`, decodes the JSON payload (using a lenient
 *    [kotlinx.serialization.json.Json]) and delegates the string-keyed
 *    mapping to [PianoTemplateActionParser].
 *  - Bridges the result back via [onAction].
 */
class CorriereComposerJs(
    private val parser: PianoTemplateActionParser,
    private val onAction: (PianoTemplateAction) -> Unit,
) : ComposerJs() {

    /**
     * WebView only exposes methods that carry this annotation to JavaScript.
     */
    @JavascriptInterface
    override fun close(eventData: String?) {
        Log.d(TAG, "Template close event: $eventData")
        onAction(PianoTemplateAction.Close)
    }

    @JavascriptInterface
    override fun closeAndRefresh(eventData: String?) {
        Log.d(TAG, "Template closeAndRefresh event: $eventData")
        // Handled exactly like close; no separate refresh action exists.
        onAction(PianoTemplateAction.Close)
    }

    @JavascriptInterface
    override fun login(eventData: String) {
        Log.d(TAG, "Template login event: $eventData")
        onAction(PianoTemplateAction.Login)
    }

    @JavascriptInterface
    override fun register(eventData: String) {
        Log.d(TAG, "Template register event: $eventData")
        onAction(PianoTemplateAction.Register)
    }

    @JavascriptInterface
    override fun logout(eventData: String) {
        Log.w(TAG, "Template logout event (not handled): $eventData")
        // Intentional no-op.
    }

    @JavascriptInterface
    override fun customEvent(eventData: String) {
        Log.d(TAG, "Template custom event: $eventData")
        val action = parseCustomEvent(eventData)
        onAction(action)
    }

    private fun parseCustomEvent(eventData: String): PianoTemplateAction {
        // Only the `eventName` string and an optional `params` / `data`
        // bag are read from the raw payload; `eventName` is the key into
        // the parser map.
        try {
            val root = pianoLenientJson.parseToJsonElement(eventData).jsonObject

            val eventName = root["eventName"]?.primitiveString().orEmpty()
            // A missing or empty name never reaches the parser; the raw payload is passed on
            // instead.
            if (eventName.isEmpty()) return PianoTemplateAction.Unknown(eventData)

            return parser.parse(eventName, extractParams(root))
        } catch (error: Exception) {
            Log.w(TAG, "Failed to parse custom event JSON: $eventData", error)
            return PianoTemplateAction.Unknown(eventData)
        }
    }

    /**
     * Flattens whichever of `params` / `data` the template ships into a
     * plain map; returns null when neither yields an entry.
     */
    private fun extractParams(root: JsonObject): Map<String, Any>? {
        val merged = mutableMapOf<String, Any>()

        val params = root["params"] as? JsonObject
        // Only primitive values are kept; nested objects and arrays inside `params` are dropped.
        params?.forEach { (key, value) ->
            (value as? JsonPrimitive)?.primitiveValue()?.let { merged[key] = it }
        }

        val data = root["data"] as? JsonObject
        if (data != null) {
            // Kept as raw JSON text under one key, and written after `params`, so it replaces any
            // `params` entry named "data".
            merged["data"] = data.toString()
        }

        // Null, not an empty map, when neither key yields anything.
        return if (merged.isEmpty()) null else merged
    }
}

/** String primitives keep their content; other primitives only when non-empty. */
private fun JsonPrimitive.primitiveValue(): Any? = when {
    this is JsonNull -> null
    isString -> content
    // Numbers and booleans keep their text form, e.g. 3 becomes "3".
    content.isNotEmpty() -> content
    else -> null
}
