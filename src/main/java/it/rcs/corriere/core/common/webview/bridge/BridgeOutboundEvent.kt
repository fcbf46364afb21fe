/*
 * Defines a closed set of event payloads, each either a data class carrying fields or a data
 * object with none. Because the interface is sealed, a when over BridgeOutboundEvent can cover
 * every case without an else branch, and TextZoom is the only type here that checks its input.
 */
package it.rcs.corriere.core.common.webview.bridge

sealed interface BridgeOutboundEvent {

    data class InternalNativeNavigation(
        val url: String,
    ) : BridgeOutboundEvent

    data class TextZoom(val factor: Int) : BridgeOutboundEvent {
        init {
            // Construction fails with IllegalArgumentException unless factor is 0, 1 or 2, so
            // TextZoom(2) succeeds while TextZoom(3) or TextZoom(-1) throws.
            require(factor in VALID_ZOOM_FACTORS) {
                "TextZoom factor must be one of $VALID_ZOOM_FACTORS, got $factor"
            }
        }

        private companion object {
            val VALID_ZOOM_FACTORS = setOf(0, 1, 2)
        }
    }

    data object PauseVideoPlayer : BridgeOutboundEvent

    data class RequestForYouPreferences(
        val argomenti: List<String>,
        val firme: List<String>,
    ) : BridgeOutboundEvent

    data class RequestLoginStatus(
        val logged: Boolean,
        val email: String?,
        val rcslogin: String?,
        val rcsdomainsession: String?,
    ) : BridgeOutboundEvent

    data class RequestPianoVariables(
        val variables: Map<String, String>,
    ) : BridgeOutboundEvent

    data class VaSendPrompt(val question: String) : BridgeOutboundEvent

    data object VaOpenChatArchive : BridgeOutboundEvent

    data class VaRequestUpdateConsent(
        val vaJwtToken: String,
        val abbStatus: Boolean,
        val privacy: Boolean,
    ) : BridgeOutboundEvent

    data class VaRequestUserData(
        val vaJwtToken: String,
        val abbStatus: Boolean,
        val privacy: Boolean,
    ) : BridgeOutboundEvent

}
