package it.rcs.corriere.core.piano.template

import android.util.Log
import it.rcs.corriere.core.domain.piano.PianoTemplateActionParser
import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction
import it.rcs.corriere.core.piano.composer.PianoTagValidator
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/**
 * Parser for Piano template event payloads.
 *
 * Maps known event names onto [PianoTemplateAction].
 * Unknown event names surface as [PianoTemplateAction.Unknown].
 */
class DefaultPianoTemplateActionParser : PianoTemplateActionParser {

    /**
     * A null eventData still maps every known name; actions that carry a value then get null or,
     * for links and purchases, an empty string.
     */
    override fun parse(eventName: String, eventData: Map<String, Any>?): PianoTemplateAction {
        return when (eventName) {
            EventName.REGISTRATI, EventName.REGISTRATI_LOGIN -> PianoTemplateAction.Register

            EventName.UPSELLING_VETRINA,
            EventName.CROSSSELLING_VETRINA,
            EventName.VETRINA_UPSELLING -> PianoTemplateAction.Upselling(eventData?.extractString("tag"))

            // This is the only purchase event marked as a change of offer; VETRINA_ABBONATI and
            // WALL_ABBONATI start a plain purchase.
            EventName.UPSELLING_ABBONATI -> buildStartPurchase(eventData, isChangeOffer = true)

            EventName.MANINE_VETRINA,
            EventName.RIATTIVAZIONE_VETRINA -> PianoTemplateAction.ShowVetrina(eventData?.extractString("tag"))

            EventName.RENEW_CC,
            EventName.RENEW_CC_DASH -> PianoTemplateAction.RenewCreditCard(eventData?.extractString("url"))

            // Unlike the other vetrina events, a missing or invalid tag here yields Unknown
            // instead of ShowVetrina(null).
            EventName.APRI_TAG_VETRINA -> buildShowVetrinaWithMandatoryTag(eventData)

            // A missing url becomes "" here and for OpenLink, while RenewCreditCard keeps null.
            EventName.APRI_LINK_ESTERNO,
            EventName.CODEOFFER_ABBONATI -> PianoTemplateAction.OpenExternalLink(eventData?.extractString("url").orEmpty())

            EventName.OPEN_ARTICLE,
            EventName.APRI_LINK_INTERNO -> PianoTemplateAction.OpenLink(eventData?.extractString("url").orEmpty())

            EventName.APRI_CALENDARIO_AVVENTO -> PianoTemplateAction.CalendarioAvvento

            EventName.VETRINA_LOGIN,
            EventName.WALL_LOGIN,
            EventName.MANINE_LOGIN -> PianoTemplateAction.Login

            EventName.VETRINA_ABBONATI -> buildStartPurchase(eventData, isChangeOffer = false)

            EventName.WALL_ABBONATI -> buildStartPurchase(eventData, isChangeOffer = false)

            EventName.CLOSE -> PianoTemplateAction.Close

            else -> PianoTemplateAction.Unknown(eventName)
        }
    }

    /**
     * Lookup order is: params as a JS object literal, params as JSON, the JSON inside data's
     * external-event-params, then the top-level entry. The first non-null result wins, so an
     * earlier source shadows a later one that holds the same key.
     */
    private fun Map<String, Any>.extractString(key: String): String? {
        extractFromParamsObjectLiteral(this, key)?.let { return it }

        extractFromParams(this, key)?.let { return it }
        extractFromDataExternalParams(this, key)?.let { return it }

        val direct = this[key]
        // Non-string values are stringified, e.g. a number 42 becomes "42".
        if (direct != null) return direct.toString()
        return null
    }

    /**
     * Reads [key] from `params` when it holds a JavaScript object literal rather than JSON,
     * e.g. `{url: 'value'}` with single-quoted values.
     *
     * The payload is trimmed, URL-encoded outer braces (`%7B`/`%7D`) are decoded, and anything
     * that does not then start with `{` and end with `}` is rejected. Single quotes are swapped
     * for double quotes and the result is parsed with the lenient Piano JSON instance. Parse
     * failures return `null` so the caller falls through to the next lookup.
     */
    private fun extractFromParamsObjectLiteral(eventData: Map<String, Any>, key: String): String? {
        val rawParams = eventData[ParserField.PARAMS]?.toString() ?: return null
        val trimmed = rawParams.trim()
        val decoded = decodeOuterBraces(trimmed)
        // Example: "%7Burl: 'x'%7D" decodes to "{url: 'x'}" and passes; "url=x" is rejected.
        if (!decoded.startsWith('{') || !decoded.endsWith('}')) {
            Log.w(TAG, "Path 0 heuristic rejected for key='$key' — payload not a valid object literal (first=${decoded.take(PAYLOAD_PREVIEW_CHARS)}, last=${decoded.takeLast(PAYLOAD_PREVIEW_CHARS)})")
            return null
        }
        // `params` here is a JS object literal, not JSON:
        //   `{articleUrl: 'url', articleTitle: 'title', flags: []}`
        // We swap single → double quotes so the JSON parser handles it.
        //
        // Known limitation: values containing apostrophes (e.g. "l'oro") also have their
        // inner apostrophe swapped.
        val doubleQuoted = decoded.replace('\'', '"')
        // Valid JSON without apostrophes also parses here unchanged, so plain JSON params are
        // usually answered by this path.
        return try {
            pianoLenientJson.parseToJsonElement(doubleQuoted)
                .jsonObject[key]
                ?.jsonPrimitiveOrNull()
                ?.contentOrNull
        } catch (error: Exception) {
            Log.w(TAG, "Failed to parse Piano JS params object literal for key='$key' — falling through", error)
            null
        }
    }

    /**
     * Every %7B and %7D is replaced, including any inside values, not only the outer pair.
     */
    private fun decodeOuterBraces(raw: String): String = raw
        .replace("%7B", "{", ignoreCase = true)
        .replace("%7D", "}", ignoreCase = true)
        .trim()

    private fun extractFromParams(eventData: Map<String, Any>, key: String): String? {
        val rawParams = eventData[ParserField.PARAMS] ?: return null
        val raw = rawParams.toString().trim()
        // Non-object params are skipped without a log so the next lookup runs.
        if (!raw.startsWith('{')) return null
        return try {
            pianoLenientJson.parseToJsonElement(raw).jsonObject[key]?.jsonPrimitiveOrNull()?.contentOrNull
        } catch (error: Exception) {
            Log.w(TAG, "Failed to parse params JSON for key='$key' — falling through", error)
            null
        }
    }

    private fun extractFromDataExternalParams(eventData: Map<String, Any>, key: String): String? {
        val rawData = eventData[ParserField.DATA] ?: return null
        val raw = rawData.toString().trim()
        if (!raw.startsWith('{')) return null
        return try {
            val root = pianoLenientJson.parseToJsonElement(raw).jsonObject
            // external-event-params holds JSON as a string, so it is parsed a second time; a
            // missing or blank value ends the lookup with null.
            val externalParams = root[ParserField.EXTERNAL_EVENT_PARAMS]?.jsonPrimitiveOrNull()?.contentOrNull
                ?.takeIf { it.isNotBlank() }
                ?: return null
            pianoLenientJson.parseToJsonElement(externalParams).jsonObject[key]?.jsonPrimitiveOrNull()?.contentOrNull
        } catch (error: Exception) {
            Log.w(TAG, "Failed to parse data.external-event-params for key='$key' — falling through", error)
            null
        }
    }

    private fun buildShowVetrinaWithMandatoryTag(eventData: Map<String, Any>?): PianoTemplateAction {
        val rawTag = eventData?.extractString("tag")
        val validated = PianoTagValidator.validateOrNull(rawTag)
        if (validated == null) {
            Log.w(
                TAG,
                "apri-tag-vetrina received without a valid tag — got '$rawTag', " +
                    "expected non-blank string matching ^[a-z0-9_-]{1,64}\$",
            )
            return PianoTemplateAction.Unknown(EventName.APRI_TAG_VETRINA)
        }
        Log.i(TAG, "[piano-tag-routing] source=parser eventName=${EventName.APRI_TAG_VETRINA} tag=$validated")
        return PianoTemplateAction.ShowVetrina(validated)
    }

    /**
     * The id comes from "partnerIdAndroid"; a missing key gives "" rather than null.
     */
    private fun buildStartPurchase(eventData: Map<String, Any>?, isChangeOffer: Boolean): PianoTemplateAction.StartPurchase {
        val productId = eventData?.extractString("partnerIdAndroid").orEmpty()
        if (productId.isBlank()) {
            // A blank product id is still passed on; the error is reported downstream.
            Log.w(TAG, "StartPurchase received without productId — downstream will emit [P-7]")
        }
        return PianoTemplateAction.StartPurchase(productId = productId, isChangeOffer = isChangeOffer)
    }
}

private const val TAG = "PianoTemplateParser"

private const val PAYLOAD_PREVIEW_CHARS = 8
