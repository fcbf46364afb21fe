/*
 * Hosts a WebView for the menu item passed in the intent, titles the toolbar from that item, and
 * keeps users who are not subscribers out of two paywalled site sections. getLoadUrl reads the
 * item and loads its cookies, and loadUrl sets up the WebView and checks the gate before the first
 * load. The WebViewClient repeats the check on every in-page navigation; a gated URL opens
 * CarouselAbbonatiActivity instead, and this screen finishes when that activity returns. While the
 * screen is resumed a LeMondeHelper ping runs, and for menu entries the session state it publishes
 * can raise dialogs.
 */
package it.rcs.corriere.views.webview.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.coroutineScope

import com.ue.projects.framework.uecoreeditorial.activities.UEWebViewActivity
import com.ue.projects.framework.uemenu.datatypes.MenuItem

import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.manager.LeMondeHelper
import it.rcs.corriere.data.manager.LemondeState
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.audio.view.activity.PodcastNotificationDetailActivity
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.login.activity.LoginActivity

/**
 * Acts as the WebViewNavigationInterface for its own page, so the subscription, login, article,
 * podcast and external-link callbacks all start activities from here.
 */
class CorriereWebViewActivity : UEWebViewActivity(), WebViewNavigationInterface {

    override fun getMainLayout(): Int {
        return R.layout.activity_corriere_webview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs right after super.onCreate, and the findViewById inside it needs the layout to
        // be inflated by then.
        applyEdgeToEdgeIfNeeded()

        if (intent != null && intent.extras != null) {
            from = intent.getStringExtra("arg_from")
            isFromMenu = intent.getBooleanExtra("arg_is_from_menu", false)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
            // mMenuItem is assigned only in getLoadUrl, so this title depends on that call having
            // run before this point; otherwise both name and url are null. With name "Economia"
            // the title is "Economia"; with an empty name it falls back to the URL.
            if (!TextUtils.isEmpty(mMenuItem?.name)) {
                toolbar.title = mMenuItem?.name
            } else {
                toolbar.title = mMenuItem?.url
            }
            // This check comes after the name/url choice, so a URL containing
            // "calendario-corriere" always shows "Esci dal calendario", whatever the item's name
            // is.
            if (mMenuItem?.url?.contains("calendario-corriere") == true) {
                toolbar.title = "Esci dal calendario"
            }
        }
        if (isFromMenu) {
            homepageUrl = mMenuItem?.url
        }

        // This reads the extra again instead of isFromMenu; without extras getBooleanExtra returns
        // its default false, so the observer is added only for menu entries.
        if (intent.getBooleanExtra("arg_is_from_menu", false)) observeLemonde()
    }


    /**
     * Returns the item URL, or an empty string when no item or URL is present. Cookies for the
     * item are loaded into the WebView before the URL is returned.
     */
    override fun getLoadUrl(): String? {
        mMenuItem = intent.getParcelableExtra("current_selected_item")
        loadCookies(webView, mMenuItem)
        return if (mMenuItem != null && mMenuItem?.url != null) {
            mMenuItem?.url
        } else {
            ""
        }
    }

    private fun observeLemonde() {
        with(LeMondeHelper.lemondeSessionState) {
            // hasActiveObservers stops a second observer from being added when this method is
            // called again from the dialog callback.
            if (!hasActiveObservers()) {
                this.observe(this@CorriereWebViewActivity) {
                    when (it) {
                        LemondeState.SESSION_VALID -> Unit

                        LemondeState.SESSION_INVALID -> {
                            // Observers are removed before the dialog opens, so later emissions
                            // cannot stack more dialogs. The first callback re-registers through
                            // observeLemonde, and the second sends the user home through goToHome.
                            LeMondeHelper.lemondeSessionState.removeObservers(this@CorriereWebViewActivity)
                            LeMondeHelper.showLeMondeDialog(
                                this@CorriereWebViewActivity,
                                {
                                    observeLemonde()
                                },
                                {
                                    LeMondeHelper.goToHome(this@CorriereWebViewActivity)
                                },
                            )
                        }

                        LemondeState.FORCE_LOGOUT -> {
                            // Unlike SESSION_INVALID, no path here registers the observer again.
                            LeMondeHelper.lemondeSessionState.removeObservers(this@CorriereWebViewActivity)
                            LeMondeHelper.showLogoutDialog(this@CorriereWebViewActivity)
                        }

                    }
                }
            }
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun loadUrl(loadedUrl: String?) {
        // The WebViewClient is created on every call to loadUrl, so each load also replaces the
        // earlier client, chrome client and settings.
        webView.webChromeClient = WebChromeClientCustom(this@CorriereWebViewActivity)
        webView.webViewClient = object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // This is the API 24+ overload. Returning true cancels the navigation and shows
                // the subscription carousel; super returns false, so the WebView loads the URL
                // itself.
                request?.url?.let { url ->
                    Log.e("shouldOverrideUrlLoading", "url: $url")
                    if (url.toString().contains(
                            fremiumBaseEnpoint, ignoreCase = true
                        )
                    ) {
                        // freeEndpoints is empty, so none{} is true for any URL. A non-subscriber
                        // who opens ".../le-lezioni-del-corriere/lezione-1" is therefore sent to
                        // onOpenPiano.
                        if (freeEndpoints.none { endPoint ->
                                url.toString().contains(
                                    endPoint, ignoreCase = true
                                )
                            }) {
                            if (!SessionData.isSubscriptor(this@CorriereWebViewActivity)) {
                                onOpenPiano()
                                return true
                            }
                        }
                    }

                    if (url.toString().contains(
                            serieBaseEndpoint, ignoreCase = true
                        )
                    ) {
                        // The serie section uses the same gate. Because freeSerieEndpoints is
                        // empty, every matching link is blocked for users who are not subscribers.
                        if (freeSerieEndpoints.none { endPoint ->
                                url.toString().contains(
                                    endPoint, ignoreCase = true
                                )
                            }) {
                            if (!SessionData.isSubscriptor(this@CorriereWebViewActivity)) {
                                onOpenPiano()
                                return true
                            }
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, request)
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(
                view: WebView?, url: String?
            ): Boolean {
                // This is the older String overload, used by WebView versions that do not call the
                // WebResourceRequest variant. Its rules match the one above.
                url?.let { url ->
                    Log.e("shouldOverrideUrlLoading", "enter")
                    if (url.contains(
                            fremiumBaseEnpoint, ignoreCase = true
                        )
                    ) {
                        if (freeEndpoints.none { endPoint ->
                                url.contains(
                                    endPoint, ignoreCase = true
                                )
                            }) {
                            if (!SessionData.isSubscriptor(this@CorriereWebViewActivity)) {
                                onOpenPiano()
                                return true
                            }
                        }
                    }
                    if (url.contains(
                            serieBaseEndpoint, ignoreCase = true
                        )
                    ) {
                        if (freeSerieEndpoints.none { endPoint ->
                                url.contains(
                                    endPoint, ignoreCase = true
                                )
                            }) {
                            if (!SessionData.isSubscriptor(this@CorriereWebViewActivity)) {
                                onOpenPiano()
                                return true
                            }
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?, failingUrl: String?
            ) {
                // Hiding the progress view stops a failed load from leaving the spinner visible
                // over the error page.
                findViewById<View>(R.id.ue_webview_progress).visibility = View.GONE
                pageError = true
                return
            }

            override fun onPageStarted(
                view: WebView?, url: String?, favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // The same progress view is hidden on success, so it is hidden on both the error
                // path and the success path.
                findViewById<View>(R.id.ue_webview_progress).visibility = View.GONE
            }
        }
        // JS
        val settings = webView.settings
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setAllowFileAccess(true)
        settings.setCacheMode(WebSettings.LOAD_DEFAULT)
        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        // Together with JavaScriptCanOpenWindowsAutomatically, window.open and target=_blank
        // requests go to the WebChromeClient and do not replace the current page.
        settings.setSupportMultipleWindows(true)
        settings.setDisplayZoomControls(false)

        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false

        // Page scripts reach WebAppInterface as window.AndroidListener. The activity fills three
        // argument positions because it provides the context and the navigation callbacks.
        webView.addJavascriptInterface(
            WebAppInterface(
                this@CorriereWebViewActivity,
                this@CorriereWebViewActivity,
                webView,
                this@CorriereWebViewActivity
            ),
            "AndroidListener"
        )

        // This is a static call, so it turns off remote debugging for every WebView in the
        // process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false)

        if (loadedUrl?.contains(
            fremiumBaseEnpoint, ignoreCase = true
        ) == true
        ) {
            if (freeEndpoints.none { endPoint -> loadedUrl.contains(endPoint, true) }) {
                // In this check the section's own landing page stays open to everyone. For
                // example, ".../le-lezioni-del-corriere/?app_v2=true" loads, while
                // ".../le-lezioni-del-corriere/lezione-1" opens the carousel and returns without
                // loading anything.
                if (!SessionData.isSubscriptor(this@CorriereWebViewActivity) && !loadedUrl.endsWith(
                        "/le-lezioni-del-corriere/?app_v2=true"
                    )
                ) {
                    onOpenPiano()
                    return
                }
            }
        }
        if (loadedUrl?.contains(
                serieBaseEndpoint, ignoreCase = true
            ) == true
        ) {
            // This uses any(), not none(), so a listed free page would load at once. With an empty
            // list it never matches, and control falls through to the subscriber check.
            if (freeSerieEndpoints.any { endPoint -> loadedUrl.contains(endPoint, true) }) {
                super.loadUrl(loadedUrl)
                return
            }
            // As with the lezioni section, only the landing URL ending in
            // "/le-serie-del-corriere/?app_v2=true" escapes the subscriber check.
            if (!SessionData.isSubscriptor(this@CorriereWebViewActivity) && !loadedUrl.endsWith(
                    "/le-serie-del-corriere/?app_v2=true"
                )
            ) {
                onOpenPiano()
                return
            }
        }

        super.loadUrl(loadedUrl)
    }


    /**
     * Launchers are registered as property initializers, which meets the rule that registration
     * must happen before the activity is started. Whatever result comes back, this screen closes.
     */
    private val pianoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }

    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // This reopens the same item URL in a new WebView screen after login and then closes
            // this one. The last argument is false only for the item with id "newsletter".
            Utils.openDetailOnWebView(
                this, mMenuItem?.url, null, true, mMenuItem?.id != "newsletter"
            )
            finish()
        }

    override fun onOpenPiano() {
        pianoLauncher.launch(Intent(this, CarouselAbbonatiActivity::class.java))
    }

    override fun onOpenLogin() {
        loginLauncher.launch(Intent(this, LoginActivity::class.java))
    }

    /**
     * This is set from the "current_selected_item" extra in getLoadUrl and is read for the title,
     * the homepage URL and the login reopen.
     */
    private var mMenuItem: MenuItem? = null
    /**
     * When this contains "notificaciones", the toolbar's up button goes to MainContainerActivity
     * and does not close this screen.
     */
    private var from: String? = null
    /**
     * This is read from "arg_is_from_menu" and decides whether the item URL becomes homepageUrl.
     */
    private var isFromMenu = false
    private var homepageUrl: String? = null
    private var pageError = false

    private companion object {
        // Sections behind the paywall; the pages each one leaves free are not in the sources.
        const val fremiumBaseEnpoint = "/le-lezioni-del-corriere/"
        /**
         * Matching is a case-insensitive substring test, so the path can appear anywhere in the
         * URL, query included.
         */
        const val serieBaseEndpoint = "/le-serie-del-corriere/"
        val freeEndpoints = emptyList<String>()
        val freeSerieEndpoints = emptyList<String>()
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {

        val itemId = item.itemId

        if (itemId == android.R.id.home) {
            // The flags bring an existing MainContainerActivity forward instead of stacking a new
            // one. The method returns false even though the home press was handled.
            if (!TextUtils.isEmpty(from) && from!!.contains("notificaciones")) {
                val intent = Intent(this, MainContainerActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
            } else {
                onBackPressed()
            }
            return false
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // The ping uses the lifecycle's coroutine scope, so it is cancelled when the activity is
        // destroyed. onPause stops it as well, so it runs only while the screen is resumed.
        LeMondeHelper.startPing(this.lifecycle.coroutineScope, this)
        super.onResume()
    }

    override fun onPause() {
        LeMondeHelper.stopPing()
        super.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back closes the screen straight away; it does not step back through the page's own
        // history.
        finish()
    }

    override fun onOpenExternalLink(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)

        // When no installed app handles the URL, the failure is logged and the user stays on the
        // page.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("onOpenExternalLink", "no activity for url: $url")
        }
    }

    override fun openPodcast(url: String, isSeries: Boolean) {
        val intent = Intent(this.applicationContext, PodcastNotificationDetailActivity::class.java)
        if (isSeries) {
            // The detail activity gets the item type as "SERIES" or "PODCAST", the URL, and a flag
            // that keeps playback going after it closes.
            intent.putExtra("OpenPodcastItemType", "SERIES")
        } else {
            intent.putExtra("OpenPodcastItemType", "PODCAST")
        }
        intent.putExtra("url", url)
        intent.putExtra("keep_playing_after_close", true)
        startActivity(intent)


    }

    override fun openArticle(url: String) {
        val intent = Intent(this, CMSSingleDetailActivity::class.java)
        intent.putExtra("arg_url_cms_item", url)
        startActivity(intent)
    }

    private fun applyEdgeToEdgeIfNeeded() {
        // This applies only from API 35, where apps targeting that level are drawn edge to edge.
        // The insets are then applied to the root container so content is not drawn under the
        // system bars.
        if (Build.VERSION.SDK_INT >= 35) {
            enableEdgeToEdge()
            val rootView = findViewById<View>(R.id.container_View) // il root della tua activity
            adjustInsets(rootView)
        }
    }


}
