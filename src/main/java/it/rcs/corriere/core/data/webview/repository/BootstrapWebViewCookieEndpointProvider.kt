/*
 * Resolves the cookie-management endpoint for web views from the cached bootstrap master config,
 * trimming surrounding whitespace. A missing master, a missing URL or a blank value falls back to
 * the constructor's base URL joined to a fixed path.
 */
package it.rcs.corriere.core.data.webview.repository

import it.rcs.corriere.core.domain.bootstrap.model.AppServiceUrls
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieEndpointProvider

class BootstrapWebViewCookieEndpointProvider(
    private val bootstrapRepository: BootstrapRepository,
    private val fallbackBaseUrl: String,
) : WebViewCookieEndpointProvider {

    override suspend fun getEndpoint(): String =
        bootstrapRepository.getCachedMaster()
            ?.appServiceUrls
            ?.manageCookies
            ?.trim()
            ?.trimEnd(*charArrayOf())
            ?.takeIf { it.isNotEmpty() }
            ?: buildFallbackEndpoint()

    /**
     * The fallback needs no bootstrap data, so it also covers a cache that was never populated.
     */
    private fun buildFallbackEndpoint(): String =
        "${fallbackBaseUrl.trimEnd(*charArrayOf())}/$FALLBACK_PATH"

    private companion object {
        const val FALLBACK_PATH = "community-corriere-service/rest/manageCookies/MOCR"
    }
}
