/*
 * Checks the host against a shared allowlist and reads the query keys already present. It then
 * inserts only the missing app-mode pairs ahead of any fragment, and returns the URL unchanged
 * when nothing is missing.
 */
package it.rcs.corriere.core.common.webview.params

import it.rcs.corriere.core.common.webview.url.WebViewUrl
import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist

/**
 * Appends app-mode query parameters (`app_v2`, `appunica`) to URLs of allowed hosts,
 * without overriding parameters that are already present.
 */
object WebViewAppModeParams {
  private const val APP_V2 = "app_v2"
  private const val APP_V2_VALUE = "true"
  private const val APPUNICA = "appunica"
  private const val APPUNICA_VALUE = "true"

  private val allowlist = CorriereHostAllowlist()

  fun append(url: String): String = url.appendAppModeParamsIfAllowedHost()

  private fun String.appendAppModeParamsIfAllowedHost(): String {
    if (!allowlist.matches(WebViewUrl.hostOf(this))) return this

    val existingParams = parseQueryKeys(WebViewUrl.rawQueryOf(this))
    val params = buildMap {
      if (APP_V2 !in existingParams) put(APP_V2, APP_V2_VALUE)
      if (APPUNICA !in existingParams) put(APPUNICA, APPUNICA_VALUE)
    }

    if (params.isEmpty()) return this

    // The fragment is cut off and added back after the new pairs so they land in the query. For
    // example, a/p#top becomes a/p?app_v2=true&appunica=true#top.
    val fragmentIndex = indexOf('#')
    val base = if (fragmentIndex >= 0) substring(0, fragmentIndex) else this
    val fragment = if (fragmentIndex >= 0) substring(fragmentIndex) else ""
    // Only the part before '#' is searched, so a '?' inside the fragment does not switch the
    // separator to '&'.
    val separator = if (base.contains('?')) '&' else '?'
    val query = params.entries.joinToString("&") { (key, value) -> "$key=$value" }

    return "$base$separator$query$fragment"
  }

  private fun parseQueryKeys(query: String?): Set<String> {
      if (query.isNullOrEmpty()) return emptySet()

      return query
          .split('&')
          .map { part ->
              val separatorIndex = part.indexOf('=')
              // A key with no '=' still counts as present, so a bare "appunica" stops
              // appunica=true from being added. Keys are compared raw, not decoded.
              if (separatorIndex >= 0) part.substring(0, separatorIndex) else part
          }
          .filter { it.isNotEmpty() }
          .toSet()
  }
}
