package it.rcs.corriere.core.common.webview.params

import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.url.WebViewUrl
import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import java.net.URLDecoder
import java.net.URLEncoder
import kotlin.text.Charsets

/**
 * Injects app identification query parameters into WebView URLs.
 *
 * Only URLs whose host is allowed by [allowlist] are modified; all other URLs
 * are returned unchanged. Parameters already present in the URL are not
 * overwritten, except `app_name`, which is always forced to the app's value.
 */
class WebViewQueryParamInjector(
    private val allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
) {
    /**
     * Returns [url] with app-identification query parameters injected.
     *
     * The `section_home` parameter is added only when [config].isSectionHome
     * is `true`.
     */
    fun injectParams(
        url: String,
        config: WebViewConfig,
    ): String {
        return try {
            val host = WebViewUrl.hostOf(url)
            if (!allowlist.matches(host)) return url

            val existingParams = parseQueryParams(WebViewUrl.rawQueryOf(url))
            val paramsToAdd = buildParamsToAdd(existingParams, config.isSectionHome)
            if (paramsToAdd.isEmpty()) return url

            // Drop the existing app_name so the forced value is the only one in the query.
            val urlWithoutAppName =
                if (paramsToAdd.containsKey(QueryParam.APP_NAME) && existingParams.containsKey(QueryParam.APP_NAME)) {
                    removeQueryParam(url, QueryParam.APP_NAME)
                } else {
                    url
                }

            val fragmentIndex = urlWithoutAppName.indexOf('#')
            val base = if (fragmentIndex >= 0) urlWithoutAppName.substring(0, fragmentIndex) else urlWithoutAppName
            val fragment = if (fragmentIndex >= 0) urlWithoutAppName.substring(fragmentIndex) else ""

            val separator = if (base.contains('?')) '&' else '?'
            val paramString =
                paramsToAdd.entries.joinToString("&") { (key, value) ->
                    "$key=${value.encode()}"
                }

            "$base$separator$paramString$fragment"
        } catch (e: Exception) {
            url
        }
    }

    /**
     * Injects app-identification query parameters without requiring a [WebViewConfig];
     * `section_home` is never added.
     */
    fun injectParams(url: String): String {
        return try {
            val host = WebViewUrl.hostOf(url)
            if (!allowlist.matches(host)) return url

            val existingParams = parseQueryParams(WebViewUrl.rawQueryOf(url))
            val paramsToAdd = buildParamsToAdd(existingParams, isSectionHome = false)
            if (paramsToAdd.isEmpty()) return url

            // Drop the existing app_name so the forced value is the only one in the query.
            val urlWithoutAppName =
                if (paramsToAdd.containsKey(QueryParam.APP_NAME) && existingParams.containsKey(QueryParam.APP_NAME)) {
                    removeQueryParam(url, QueryParam.APP_NAME)
                } else {
                    url
                }

            val fragmentIndex = urlWithoutAppName.indexOf('#')
            val base = if (fragmentIndex >= 0) urlWithoutAppName.substring(0, fragmentIndex) else urlWithoutAppName
            val fragment = if (fragmentIndex >= 0) urlWithoutAppName.substring(fragmentIndex) else ""

            val separator = if (base.contains('?')) '&' else '?'
            val paramString =
                paramsToAdd.entries.joinToString("&") { (key, value) ->
                    "$key=${value.encode()}"
                }

            "$base$separator$paramString$fragment"
        } catch (e: Exception) {
            url
        }
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private fun buildParamsToAdd(
        existing: Map<String, String>,
        isSectionHome: Boolean,
    ): Map<String, String> {
        val params = mutableMapOf<String, String>()

        addIfAbsent(params, existing, QueryParam.APP_V2, QueryParam.APP_V2_VALUE)
        // app_name is forced to the app's value whenever the URL carries a different one.
        if (existing[QueryParam.APP_NAME] != QueryParam.APP_NAME_VALUE) {
            params[QueryParam.APP_NAME] = QueryParam.APP_NAME_VALUE
        }
        addIfAbsent(params, existing, QueryParam.OS, QueryParam.OS_VALUE)
        addIfAbsent(params, existing, QueryParam.DIDOMI_NOTICE_ENABLE, QueryParam.DIDOMI_NOTICE_ENABLE_VALUE)
        if (isSectionHome) {
            addIfAbsent(params, existing, QueryParam.SECTION_HOME, QueryParam.SECTION_HOME_VALUE)
        }

        return params
    }

    private fun addIfAbsent(target: MutableMap<String, String>, existing: Map<String, String>, key: String, value: String) {
        if (key !in existing) target[key] = value
    }

    /** Removes every occurrence of [key] (and empty parts) from the query string, leaving scheme/host/path/fragment untouched. */
    private fun removeQueryParam(url: String, key: String): String {
        val queryStart = url.indexOf('?')
        if (queryStart < 0) return url

        val fragStart = url.indexOf('#', queryStart).let { if (it < 0) url.length else it }
        val base = url.substring(0, queryStart)
        val query = url.substring(queryStart + 1, fragStart)
        val fragment = if (fragStart < url.length) url.substring(fragStart) else ""

        val remaining =
            query
                .split('&')
                .filter { part ->
                    if (part.isEmpty()) return@filter false
                    val sep = part.indexOf('=')
                    val k = if (sep >= 0) part.substring(0, sep) else part
                    k.decode() != key
                }

        if (remaining.isEmpty()) return base + fragment

        return "$base?${remaining.joinToString("&")}$fragment"
    }

    // Parses `a=1&b=2` into an ordered map; parts without '=' are skipped.
    private fun parseQueryParams(query: String?): Map<String, String> {
        if (query.isNullOrEmpty()) return emptyMap()
        return query
            .split('&')
            .mapNotNull { part ->
                val separatorIndex = part.indexOf('=')
                if (separatorIndex < 0) return@mapNotNull null
                val key = part.substring(0, separatorIndex).decode()
                val value = part.substring(separatorIndex + 1).decode()
                key to value
            }.toMap()
    }

    private fun String.encode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())

    private fun String.decode(): String =
        try {
            URLDecoder.decode(this, Charsets.UTF_8.name())
        } catch (_: IllegalArgumentException) {
            this
        }
}
