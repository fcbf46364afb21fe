package it.rcs.corriere.core.domain.webview.repository

/**
 * Suspending, so resolving the endpoint may involve asynchronous work.
 */
internal interface WebViewCookieEndpointProvider {

  suspend fun getEndpoint(): String
}
