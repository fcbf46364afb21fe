package it.rcs.corriere.core.common.webview.cookies

import android.util.Log
import android.webkit.CookieManager
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookieCleaner
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookiePurgeSignal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * [CookieManager]-based cookie injector for the `WebView` pipeline.
 *
 * Call [inject] with cookies to seed the `WebView` cookie store. Cookies are scoped by domain.
 */
class WebViewCookieInjector(
    private val purgeSignal: SystemCookiePurgeSignal,
) : SystemCookieCleaner {

    private companion object {
        const val TAG = "CookieInjector"
    }

    fun inject(cookies: List<WebViewCookie>) {
        when {
            cookies.isEmpty() ->
                Log.w(TAG, "inject() called with empty cookie list — skipping")
            else -> {
                val cookieManager = CookieManager.getInstance()
                // The store must accept cookies, or the writes below could be dropped.
                cookieManager.setAcceptCookie(true)
                cookies.forEach { cookie ->
                    val url = domainToUrl(cookie.domain)
                    val cookieString = buildCookieString(cookie)
                    cookieManager.setCookie(url, cookieString)
                    Log.d(TAG, "setCookie url=$url name=${cookie.name}")
                }
                // There is one flush for the whole batch instead of one per cookie.
                cookieManager.flush()
                Log.d(TAG, "Injected ${cookies.size} cookies and flushed CookieManager")
            }
        }
    }

    /**
     * Removes every cookie from the system cookie store, flushes it, then bumps
     * [SystemCookiePurgeSignal].
     */
    override fun clearAll() {
        val cookieManager = CookieManager.getInstance()
        // No callback is passed, so clearing does not wait for the removal result.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        // The signal is bumped last, after the flush call returns.
        purgeSignal.bump()
    }

    /**
     * Constructs a Set-Cookie compatible string.
     * Format: name=value; Path=…; Domain=…; Expires=Day, DD Mon YYYY HH:MM:SS GMT; Options
     */
    @Suppress("KDocUnresolvedReference")
    internal fun buildCookieString(cookie: WebViewCookie): String =
        buildString {
            // The name and value are written unencoded, so they must already be legal cookie text.
            append("${cookie.name}=${cookie.value}")
            append("${CookieAttr.PATH}${cookie.path}")
            append("${CookieAttr.DOMAIN}${cookie.domain}")
            cookie.expiresMs?.let { ms ->
                val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("GMT") }
                append("${CookieAttr.EXPIRES}${formatter.format(Date(ms))}")
            }
            if (cookie.secure) append(CookieAttr.SECURE)
            if (cookie.httpOnly) append(CookieAttr.HTTP_ONLY)
        }
}
