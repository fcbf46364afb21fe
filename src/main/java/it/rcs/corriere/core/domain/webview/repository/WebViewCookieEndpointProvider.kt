/*
 * Declares a suspending source of one endpoint string, supplied by implementers.
 */
package it.rcs.corriere.core.domain.webview.repository

interface WebViewCookieEndpointProvider {

  suspend fun getEndpoint(): String
}
