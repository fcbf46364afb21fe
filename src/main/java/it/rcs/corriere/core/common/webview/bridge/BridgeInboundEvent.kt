/*
 * Defines the closed set of messages that web content sends to the app through the bridge.
 * Variants with a payload are data classes holding only the fields that message needs,
 * payload-free ones are data objects, and UnknownEvent keeps the raw JSON of anything not matched.
 * Because the interface is sealed, a when over it can cover every variant without an else branch.
 */
package it.rcs.corriere.core.common.webview.bridge

/**
 * Eventi inviati dal web verso l'app.
 */
sealed interface BridgeInboundEvent {
    /**
     * LoginRequest and OpenLogin have the same shape but are different types, so
     * LoginRequest(null) never equals OpenLogin(null).
     */
    data class LoginRequest(val returnUrl: String? = null) : BridgeInboundEvent

    /** Richiede l'apertura del login. */
    data class OpenLogin(val returnUrl: String? = null) : BridgeInboundEvent

    /**
     * offerTabId is nullable but has no default, so callers must pass it explicitly, even as null;
     * only returnUrl can be omitted.
     */
    data class Catalog(val offerTabId: String?, val returnUrl: String? = null) : BridgeInboundEvent

    /**
     * Data objects carry no payload and each is a single instance, so equality and when branches
     * match on the type alone.
     */
    data object RequestLoginStatus : BridgeInboundEvent

    /**
     * Richiede le variabili Piano.
     */
    data object RequestPianoVariables : BridgeInboundEvent

    data class ExternalLink(val link: String) : BridgeInboundEvent

    data class NativeNavigation(val id: String) : BridgeInboundEvent

    data class OpenPodcast(val link: String, val isSeries: Boolean = false) : BridgeInboundEvent

    /**
     * Only productId is required; omitting the rest gives isUpselling false and returnUrl null.
     */
    data class Iap(val productId: String, val isUpselling: Boolean = false, val returnUrl: String? = null) : BridgeInboundEvent

    data class OpenArticle(val url: String) : BridgeInboundEvent

    data class OpenNativeArticle(val url: String) : BridgeInboundEvent

    data class SocialShare(val url: String) : BridgeInboundEvent

    /**
     * date stays a plain String here; this type does no parsing or format check on it.
     */
    data class SaveSystemCalendar(
        val url: String,
        val title: String,
        val description: String,
        val date: String,
    ) : BridgeInboundEvent

    data class ArticleUuid(val uuid: String, val title: String?) : BridgeInboundEvent

    data class HotTopic(val url: String, val name: String = "") : BridgeInboundEvent

    data class Ebook(val id: String, val title: String, val author: String, val dtissue: String) : BridgeInboundEvent

    data object GamePlaying : BridgeInboundEvent

    data object GameFinish : BridgeInboundEvent

    data class PianoWall(val returnUrl: String? = null) : BridgeInboundEvent

    data class ShowWallMetered(val returnUrl: String? = null) : BridgeInboundEvent

    data object RequestForYouPreferences : BridgeInboundEvent

    data object VaDisableKeyboardInput : BridgeInboundEvent

    data object VaEnableKeyboardInput : BridgeInboundEvent

    data object VaCloseChatArchive : BridgeInboundEvent

    data class VaClipboard(val content: String) : BridgeInboundEvent

    data class VaRequestUpdateConsent(val revokeConsent: Boolean) : BridgeInboundEvent

    data class VaOpenDialer(val phoneNumber: String) : BridgeInboundEvent

    data class VaOpenMailComposer(val supportEmail: String) : BridgeInboundEvent

    data object VaReload : BridgeInboundEvent

    /**
     * question may be null but must still be passed, while origin is required.
     */
    data class VaOpenChatFromArticle(val question: String?, val origin: String) : BridgeInboundEvent

    /**
     * Richiede all'app ospitante di aprire il popup di login/registrazione.
     */
    data object VaOpenPopupLoginRegistration : BridgeInboundEvent

    /**
     * Richiede all'app ospitante di aprire il popup di conversione.
     */
    data object VaOpenPopupConversion : BridgeInboundEvent

    data object VaRequestUserData : BridgeInboundEvent

    /** Richiesta di tornare alla schermata precedente (back nativo). */
    data object BackRequest : BridgeInboundEvent

    /**
     * Navigazione interna verso un URL da aprire nell'app.
     */
    data class InternalNativeNavigation(
        val url: String,
    ) : BridgeInboundEvent

    /**
     * Evento non riconosciuto, con il JSON originale.
     */
    data class UnknownEvent(val rawJson: String) : BridgeInboundEvent
}
