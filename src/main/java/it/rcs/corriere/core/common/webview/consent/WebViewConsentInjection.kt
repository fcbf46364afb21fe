package it.rcs.corriere.core.common.webview.consent

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import java.net.URI

/**
 * URL policy that decides whether consent data may be injected into a page.
 */
object WebViewConsentInjection {

    private const val HTTPS_SCHEME = "https"

    /**
     * Returns true only for HTTPS pages whose host is in [allowlist].
     *
     * The scheme check rejects `about:blank`, `data:` URIs, and `file://` URLs before any
     * host test. A URL that cannot be parsed yields false.
     */
    @Suppress("TooGenericExceptionCaught")
    fun shouldInject(
        url: String,
        allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
    ): Boolean =
        try {
            // Parsing throws for malformed input; the catch below turns that into false instead of
            // an error.
            val uri = URI(url)
            // The constant is the receiver because a relative URL has a null scheme. Because of
            // short-circuiting, the host is only checked for HTTPS URLs.
            HTTPS_SCHEME.equals(uri.scheme, ignoreCase = true) &&
                allowlist.matches(uri.host)
        } catch (_: Exception) {
            // Catching every exception means this check never throws to its caller.
            false
        }
}
