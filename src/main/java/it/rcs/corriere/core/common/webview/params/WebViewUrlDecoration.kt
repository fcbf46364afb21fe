/*
 * Runs two decoration steps in order: the injector adds identification parameters, then app-mode
 * parameters are appended when the config enables them.
 */
package it.rcs.corriere.core.common.webview.params

import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.url.WebViewUrl

/** Decorates https URLs of allowed hosts; [decorateOrNull] returns null when the URL should be used unchanged. */
object WebViewUrlDecoration {
    private const val HTTPS_SCHEME = "https"

    fun decorateOrNull(url: String, config: WebViewConfig, injector: WebViewQueryParamInjector): String? {
        if (!HTTPS_SCHEME.equals(WebViewUrl.schemeOf(url), ignoreCase = true)) return null
        val decorated = decorate(url, config, injector)
        // Returns null when decoration changed nothing, for example for a host outside the
        // allowlist, so callers can tell that no rewrite is needed.
        return if (decorated != url) decorated else null
    }

    fun decorate(url: String, config: WebViewConfig, injector: WebViewQueryParamInjector): String {
        val withParams = injector.injectParams(url, config)
        return if (config.appModeParamsEnabled) WebViewAppModeParams.append(withParams) else withParams
    }
}
