@file:JvmName("CorriereWebViewActivityKt")

package it.rcs.corriere.views.webview.activity

import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.data.SessionData

/**
 * Puts the signed-in user's session cookies (as saved by [SessionData]) into the cookie store of
 * [webView] for the page of [menuItem], so the site opens signed in. Without a page url or
 * without saved cookies nothing is set.
 */
fun loadCookies(webView: WebView?, menuItem: MenuItem?) {
    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)
    if (webView != null) {
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }
    val url = menuItem?.url
    val cookies = webView?.context?.let { SessionData.getCookies(it) }
    if (TextUtils.isEmpty(url) || cookies.isNullOrEmpty()) return
    for (cookie in cookies) {
        cookieManager.setCookie(url, cookie)
    }
    cookieManager.flush()
}
