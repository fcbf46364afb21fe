/*
 * Receives JSON text from a WebView's JavaScript, turns each message into a typed
 * BridgeInboundEvent, and publishes it on a shared flow that native code collects. Each call to
 * onMessage launches a coroutine on the handler's scope, which decodes the envelope leniently and
 * then dispatches on its lowercased type. Three cases produce UnknownEvent carrying the raw text:
 * malformed JSON, an unrecognised type, or a missing required payload field. Once cancel has run,
 * later launches on the cancelled scope never execute their bodies, so messages are dropped.
 */
package it.rcs.corriere.core.common.webview.bridge

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The default scope pairs a SupervisorJob, so one failed message coroutine does not cancel the
 * others, with Main.immediate, so parsing and emitting run on the main thread. Android calls
 * JavascriptInterface methods on a background thread, which is why the launch is needed to move
 * the work.
 */
class JsBridgeHandler(
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
) {
    /**
     * There is no replay, so events emitted before anyone collects are lost. Up to 64 events are
     * buffered for slow subscribers before emit suspends the launching coroutine.
     */
    private val _events = MutableSharedFlow<BridgeInboundEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<BridgeInboundEvent> = _events.asSharedFlow()

    val bridgeName: String get() = BRIDGE_NAME

    /**
     * Cancels the internal coroutine scope.
     */
    fun cancel() {
        // This also cancels a scope passed in by the caller, so a shared scope must not be handed
        // to this class. The handler cannot be restarted after this call.
        scope.cancel()
    }

    /**
     * Returns at once. The work is done later in its own coroutine, so the JavaScript caller gets
     * no result and sees no parse errors.
     */
    @JavascriptInterface
    fun onMessage(json: String) {
        scope.launch {
            val event = parseEvent(json)
            _events.emit(event)
        }
    }

    /**
     * Only message is used; extra is ignored and the call forwards directly to onMessage.
     */
    @JavascriptInterface
    fun postMessage(message: String, extra: String) {
        onMessage(message)
    }

    /**
     * Any exception from decoding or mapping becomes UnknownEvent. For example, an "isUpselling"
     * or "isSeries" value that is an object or array makes jsonPrimitive throw inside mapToEvent,
     * and the error is caught here.
     */
    private fun parseEvent(json: String): BridgeInboundEvent {
        return try {
            // ignoreUnknownKeys lets extra envelope fields pass, and isLenient accepts unquoted
            // keys and values.
            val msg = lenientJson.decodeFromString(WebViewBridgeMessage.serializer(), json)
            mapToEvent(msg, json)
        } catch (e: Exception) {
            BridgeInboundEvent.UnknownEvent(rawJson = json)
        }
    }

    /**
     * Required fields are read inside p?.let, which yields null when they are missing. The elvis
     * then turns that null into UnknownEvent. Optional fields are simply passed as null. For
     * example, {"type":"open_article","payload":{}} finds no url and gives UnknownEvent(rawJson),
     * and the same happens when the payload is absent.
     */
    private fun mapToEvent(msg: WebViewBridgeMessage, rawJson: String): BridgeInboundEvent {
        val p = msg.payload
        // Kotlin's lowercase() uses the invariant locale, so "BACK_REQUEST" and "back_request"
        // both match the same branch on any device.
        return when (msg.type.lowercase()) {

            // ── Navigation ───────────────────────────────────────────────────────
            "internal-native-navigation" ->
                p?.let { val u = string(it, "url"); if (u != null) BridgeInboundEvent.InternalNativeNavigation(u) else null }
                    ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "native-navigation" ->
                p?.let { val id = string(it, "id"); if (id != null) BridgeInboundEvent.NativeNavigation(id) else null }
                    ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "back_request" -> BridgeInboundEvent.BackRequest
            "login_request" ->
                BridgeInboundEvent.LoginRequest(p?.let { string(it, "url") })
            "open_login" ->
                BridgeInboundEvent.OpenLogin(p?.let { string(it, "url") })
            "open_article" ->
                p?.let { val u = string(it, "url"); if (u != null) BridgeInboundEvent.OpenArticle(u) else null }
                    ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "open_native_article" ->
                p?.let { val u = string(it, "url"); if (u != null) BridgeInboundEvent.OpenNativeArticle(u) else null }
                    ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "external_link" ->
                p?.let { val l = string(it, "link"); if (l != null) BridgeInboundEvent.ExternalLink(l) else null }
                    ?: BridgeInboundEvent.UnknownEvent(rawJson)

            // ── Catalog & Paywall ────────────────────────────────────────────────
            "catalog" ->
                BridgeInboundEvent.Catalog(
                    offerTabId = p?.let { string(it, "offer_tab_id") },
                    returnUrl  = p?.let { string(it, "url") }
                )
            "iap" ->
                p?.let {
                    // isUpselling falls back to false when it is absent, JSON null, or not a
                    // boolean. booleanOrNull reads the primitive's content, so the quoted string
                    // "true" still gives true.
                    val id = string(it, "productId")
                    if (id != null) BridgeInboundEvent.Iap(
                        productId   = id,
                        isUpselling = it["isUpselling"]?.jsonPrimitive?.booleanOrNull ?: false,
                        returnUrl   = string(it, "url")
                    ) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "piano_wall" ->
                BridgeInboundEvent.PianoWall(p?.let { string(it, "url") })
            "show_wall_metered" ->
                BridgeInboundEvent.ShowWallMetered(p?.let { string(it, "url") })
            "request_piano_variables" -> BridgeInboundEvent.RequestPianoVariables

            // ── Content ──────────────────────────────────────────────────────────
            "article-uuid" ->
                p?.let {
                    val uuid = string(it, "uuid")
                    // title is optional; only uuid is required.
                    if (uuid != null) BridgeInboundEvent.ArticleUuid(uuid, string(it, "title")) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "hot-topic" ->
                p?.let {
                    val u = string(it, "url")
                    // A missing name becomes an empty string rather than null.
                    if (u != null) BridgeInboundEvent.HotTopic(u, string(it, "name") ?: "") else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "ebook" ->
                p?.let { payload ->
                    val id = string(payload, "id")
                    // Each return@let null exits the let with null, so a missing title, author or
                    // dtissue also gives UnknownEvent. All four fields are required.
                    if (id != null) BridgeInboundEvent.Ebook(
                        id     = id,
                        title  = string(payload, "title")  ?: return@let null,
                        author = string(payload, "author") ?: return@let null,
                        dtissue = string(payload, "dtissue") ?: return@let null
                    ) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "open_podcast" ->
                p?.let {
                    val link = string(it, "link")
                    // isSeries defaults to false in the same way as isUpselling.
                    if (link != null) BridgeInboundEvent.OpenPodcast(
                        link     = link,
                        isSeries = it["isSeries"]?.jsonPrimitive?.booleanOrNull ?: false
                    ) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "request_for_you_preferences"  -> BridgeInboundEvent.RequestForYouPreferences

            // ── Social ────────────────────────────────────────────────────────────
            "social_share" ->
                p?.let { val u = string(it, "url"); if (u != null) BridgeInboundEvent.SocialShare(u) else null }
                    ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "save_system_calendar" ->
                p?.let { payload ->
                    val u = string(payload, "url")
                    // url, title, description and date are all required; any missing one gives
                    // UnknownEvent.
                    if (u != null) BridgeInboundEvent.SaveSystemCalendar(
                        url         = u,
                        title       = string(payload, "title")       ?: return@let null,
                        description = string(payload, "description") ?: return@let null,
                        date        = string(payload, "date")        ?: return@let null
                    ) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)

            // ── Auth ─────────────────────────────────────────────────────────────
            "request_login_status" -> BridgeInboundEvent.RequestLoginStatus

            // ── Games ─────────────────────────────────────────────────────────────
            "game_playing" -> BridgeInboundEvent.GamePlaying
            "game_finish"  -> BridgeInboundEvent.GameFinish

            // ── Virtual Assistant ─────────────────────────────────────────────────
            "va_disable_keyboard_input" -> BridgeInboundEvent.VaDisableKeyboardInput
            "va_open_chat_from_article" ->
                p?.let {
                    val origin = string(it, "origin")
                    // origin is required, while question may be null.
                    if (origin != null) BridgeInboundEvent.VaOpenChatFromArticle(
                        question = string(it, "question"),
                        origin   = origin
                    ) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "va_enable_keyboard_input"             -> BridgeInboundEvent.VaEnableKeyboardInput
            "va_close_chat_archive"                -> BridgeInboundEvent.VaCloseChatArchive
            "va_open_popup_login_registration"     -> BridgeInboundEvent.VaOpenPopupLoginRegistration
            "va_request_update_consent" ->
                p?.let { payload ->
                    payload["revokeConsent"]
                        ?.jsonPrimitive?.booleanOrNull
                        ?.let { revoke -> BridgeInboundEvent.VaRequestUpdateConsent(revoke) }
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "va_open_popup_conversion"             -> BridgeInboundEvent.VaOpenPopupConversion
            "va_reload"                            -> BridgeInboundEvent.VaReload
            "va_request_user_data"                 -> BridgeInboundEvent.VaRequestUserData
            "va_open_dialer" ->
                p?.let {
                    val phone = string(it, "phoneNumber")
                    // No format check is applied; any primitive value is accepted as the phone
                    // number.
                    if (phone != null) BridgeInboundEvent.VaOpenDialer(phone) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "va_clipboard" ->
                p?.let {
                    val content = string(it, "content")
                    if (content != null) BridgeInboundEvent.VaClipboard(content) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)
            "va_open_mail_composer" ->
                p?.let {
                    val email = string(it, "supportEmail")
                    if (email != null) BridgeInboundEvent.VaOpenMailComposer(email) else null
                } ?: BridgeInboundEvent.UnknownEvent(rawJson)

            // ── Fallback ──────────────────────────────────────────────────────────
            else -> BridgeInboundEvent.UnknownEvent(rawJson = rawJson)
        }
    }

    /** Reads a primitive payload field as text; absent, JSON null or non-primitive gives null. */
    private fun string(payload: JsonObject, key: String): String? =
        (payload[key] as? JsonPrimitive)?.contentOrNull

    private companion object {
        const val BRIDGE_NAME = "RcsBridge"

        /**
         * One instance is created and reused for every message.
         */
        val lenientJson = Json { ignoreUnknownKeys = true; isLenient = true }
    }
}
