/*
 * Defines the closed set of effect values for the giochi feature: payload-free commands are data
 * objects, while commands carrying a URL, a flag, a map or a login payload are data classes.
 * Because the interface is sealed, a when over it can cover every case without an else branch.
 */
package it.rcs.corriere.feature.giochi

sealed interface GiochiEffect {
    data object ReloadWebView : GiochiEffect
    data object WebViewGoBack : GiochiEffect
    data class ShareUrl(val url: String) : GiochiEffect
    data class OpenExternalLink(val url: String) : GiochiEffect
    data class OpenNativeArticle(val url: String) : GiochiEffect
    data class LoadUrlInWebView(val url: String) : GiochiEffect
    data class SetBottomBarVisibility(val visible: Boolean) : GiochiEffect
    data class SaveCalendarEvent(
        val url: String,
        val title: String,
        val description: String,
        val date: String,
    ) : GiochiEffect
    /**
     * When a caller passes only a tag, catalogType falls back to the fixed default.
     */
    data class NavigateToPianoShowcase(val tag: String, val catalogType: String = "appcorrieregiochi") : GiochiEffect
    data class SendPianoVariablesToWeb(val variables: Map<String, String>) : GiochiEffect
    data object NavigateToLogin : GiochiEffect
    data object NavigateToSettings : GiochiEffect
    data class SendLoginStatusToWeb(val payload: GiochiLoginPayload) : GiochiEffect
}
