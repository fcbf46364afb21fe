package it.rcs.corriere.core.domain.deeplink.model

/**
 * Strongly-typed deep link destinations.
 *
 * Showcase tags default to `vetrina`; `vetrina-upselling` is also available.
 */
sealed interface DeepLinkDestination {
    /** Article content URL with an optional [webViewFallbackUrl]. */
    data class Article(
        val contentUrl: String,
        val webViewFallbackUrl: String? = null,
    ) : DeepLinkDestination

    /** Audio leaf URL. */
    data class AudioLeaf(val url: String) : DeepLinkDestination

    /**
     * extraPianoParam has no default and must be passed even when null, while tag falls back to
     * DEFAULT_SHOWCASE_TAG.
     */
    data class Showcase(
        val catalog: String,
        val tag: String = DEFAULT_SHOWCASE_TAG,
        val extraPianoParam: String?,
    ) : DeepLinkDestination

    data class Section(val sectionId: String) : DeepLinkDestination

    data class Giochi(val url: String) : DeepLinkDestination

    data object Home : DeepLinkDestination

    data object NotificationsSettings : DeepLinkDestination

    /** URL opened in a managed WebView. */
    data class ManagedWebView(val url: String) : DeepLinkDestination

    /** URL opened in the external browser. */
    data class ExternalBrowser(val url: String) : DeepLinkDestination

    /**
     * Only DEFAULT_SHOWCASE_TAG is applied automatically; the upselling tag must be set
     * explicitly.
     */
    companion object {
        const val DEFAULT_SHOWCASE_TAG = "vetrina"
        const val UPSELLING_SHOWCASE_TAG = "vetrina-upselling"
    }
}
