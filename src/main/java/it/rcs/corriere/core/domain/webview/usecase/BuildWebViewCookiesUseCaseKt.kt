/*
 * Converts a persisted cookie into a WebView cookie, turning its relative max age into an absolute
 * expiry time.
 */
package it.rcs.corriere.core.domain.webview.usecase

import it.rcs.corriere.core.domain.webview.model.PersistedCookie
import it.rcs.corriere.core.domain.webview.model.WebViewCookieModel

import java.util.concurrent.TimeUnit

internal fun PersistedCookie.toWebViewCookieModel(): WebViewCookieModel =
  WebViewCookieModel(
    name = name,
    value = value,
    domain = domain,
    path = path,
    expiresMs = if (maxAgeSeconds > 0) {
      // For example, a maxAgeSeconds of 60 gives the current time plus 60000 ms, while zero or a
      // negative value leaves the expiry null.
      System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(maxAgeSeconds.toLong())
    } else null,
  )
