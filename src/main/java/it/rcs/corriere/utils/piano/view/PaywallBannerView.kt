/*
 * Hosts a Piano Composer show-template inside a banner layout that a PaywallBannerConfigurator
 * supplies, and turns the template's JavaScript events into PaywallBannerViewListener callbacks.
 * initialize must run before showBanner, because the WebView that shows the template is looked up
 * inside the inflated bannerView. In showBanner, a ComposerJs bridge parses each custom event,
 * keeps the offer fields on this view, and sends the matching callback to the UI thread. The show
 * callback turns Piano's id name into a resource id and hands back that WebView. For the two
 * full-screen ids it also stretches the WebView to display height and logs page load times.
 */
package it.rcs.corriere.utils.piano.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowTemplate
import io.piano.android.composer.showtemplate.ComposerJs
import io.piano.android.composer.showtemplate.ShowTemplateController

import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigKey
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigSingleton
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.piano.banner.PaywallBannerConfigurator

import org.json.JSONObject

class PaywallBannerView : LinearLayout {
    internal val TAG: String = PaywallBannerView::class.java.getSimpleName()

    private var bannerView: LinearLayout? = null
    /**
     * Default instance, used only until initialize replaces it.
     */
    private var bannerConfigurator = PaywallBannerConfigurator()

    internal var listener: PaywallBannerViewListener? = null

    /**
     * These offer fields are written by customEvent and read later inside runOnUiThread lambdas. A
     * missing key gives an empty string. A failed parse leaves the values from the previous event
     * in place.
     */
    internal var offerId = ""
    internal var partnerIdAndroid = ""
    internal var offerDesc = ""
    internal var offerPrice = ""
    internal var offerName = ""
    internal var url = ""


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Each call inflates and appends another banner view, because addView never removes earlier
     * children.
     */
    internal fun initialize(bannerConfigurator: PaywallBannerConfigurator) {
        this.bannerConfigurator = bannerConfigurator
        setupBanners()
    }

    private fun setupBanners() {
        val inflater = LayoutInflater.from(context)

        // The root is null, so the layout_* attributes of the inflated root are not applied;
        // addView gives the child this LinearLayout's default params.
        val bannerView = inflater.inflate(this.bannerConfigurator.bannerLayout(), null)

        this.bannerView = (bannerView as? LinearLayout)

        this.addView(this.bannerView)
    }

    /**
     * Event names sent by the template in "eventName". They are matched without regard to case,
     * and several names lead to the same callback.
     */
    companion object {
        const val ACTION_WALL_LOGIN = "wall-login"
        const val ACTION_MANINE_LOGIN = "manine-login"
        const val ACTION_VETRINA_LOGIN = "vetrina-login"
        const val ACTION_REGISTRATI_LOGIN = "registrati-login"

        const val ACTION_WALL_ABBONATI = "wall-abbonati"
        const val ACTION_VETRINA_ABBONATI = "vetrina-abbonati"
        const val ACTION_UPSELLING_ABBONATI = "upselling-abbonati"

        const val ACTION_MANINE_ABBONATI = "manine-vetrina"
        const val ACTION_RIATTIVAZIONE_VETRINA = "riattivazione-vetrina"


        const val ACTION_MANINE_CROSSSELLING = "crossselling-vetrina"

        const val ACTION_MANINE_UPSELLING = "upselling-vetrina"

        const val ACTION_CLOSE = "close"
        const val ACTION_OPEN_LINK = "apri-link-interno"
        const val ACTION_MANINE_CALENDARIO_AVVENTO = "apri-calendario-avvento"
    }

    fun setPaywallBannerViewListener(listener: PaywallBannerViewListener) {
        this.listener = listener
    }

    /**
     * All callbacks use listener?., so after removal any events are dropped without error.
     */
    fun removePaywallBannerViewListener() {
        this.listener = null
    }

    fun hasPaywallBannerViewListener(): Boolean = listener != null


    /**
     * Does nothing unless activity is a FragmentActivity. pageTitle is used only in log messages.
     */
    fun showBanner(activity: Activity?, showTemplateEvent: Event<ShowTemplate>, pageTitle: String?) {
        Log.d(TAG, "called showBanner for $pageTitle")

        if (activity != null && activity is FragmentActivity) {
            val banner = ShowTemplateController(
                showTemplateEvent,
                object : ComposerJs() {
                    // The WebView calls this from its own background thread, not the main thread,
                    // so each callback below is posted with runOnUiThread.
                    @JavascriptInterface
                    override fun customEvent(eventData: String) {
                        Log.d(TAG, "customEvent $eventData")
                        // This parse is outside the try, so malformed eventData throws out of
                        // customEvent before any action is chosen.
                        val jsonObject = JSONObject(eventData)
                        val action = jsonObject.optString("eventName")
                        try {
                            // The payload nests a JSON string inside params.params. For example
                            // {"eventName":"wall-abbonati","params":{"params":"{\"offerId\":\"A1\"}"}}
                            // sets offerId to A1 and the other fields to "". If the inner string
                            // is absent, JSONObject("") throws and the catch keeps the old field
                            // values.
                            val params = jsonObject.optJSONObject("params")
                            val jsonObject2 = params?.optString("params") ?: ""
                            val jsonObject3 = JSONObject(jsonObject2)
                            offerId = jsonObject3.optString("offerId") ?: ""
                            partnerIdAndroid = jsonObject3.optString("partnerIdAndroid") ?: ""
                            offerDesc = jsonObject3.optString("offerDesc") ?: ""
                            offerName = jsonObject3.optString("offerName") ?: ""
                            offerPrice = jsonObject3.optString("offerPrice") ?: ""
                            url = jsonObject3.optString("url") ?: ""

                        } catch (e: Throwable) {
                            Log.d(TAG, "JsonException getParams - msg ->${e.message}")
                        }

                        // `or` does not short-circuit, so every comparison is evaluated. Any of
                        // the four login names triggers onLoginButtonClicked.
                        if (action.equals(
                                other = ACTION_MANINE_LOGIN,
                                ignoreCase = true
                            ) or action.equals(
                                other = ACTION_WALL_LOGIN,
                                ignoreCase = true
                            ) or action.equals(
                                other = ACTION_VETRINA_LOGIN,
                                ignoreCase = true
                            ) or
                            action.equals(other = ACTION_REGISTRATI_LOGIN, ignoreCase = true)
                        ) {
                            activity.runOnUiThread {
                                listener?.onLoginButtonClicked()
                            }
                        } else if (action.equals(
                                other = ACTION_MANINE_ABBONATI,
                                ignoreCase = true
                            ) or
                            action.equals(other = ACTION_RIATTIVAZIONE_VETRINA, ignoreCase = true)
                        ) {
                            // manine-vetrina and riattivazione-vetrina both reach this callback,
                            // and no offer data is passed.
                            activity.runOnUiThread {
                                listener?.onBannerAbbonatiButtonClicked()
                            }
                        } else if (action.equals(
                                other = ACTION_MANINE_CROSSSELLING,
                                ignoreCase = true
                            )
                        ) {
                            activity.runOnUiThread {
                                // Cross-selling passes true, and upselling-vetrina below passes
                                // false, so one callback serves both.
                                listener?.onCatalogUpSellingButtonClicked(true)
                            }
                        } else if (action.equals(
                                other = ACTION_MANINE_UPSELLING,
                                ignoreCase = true
                            )
                        ) {
                            activity.runOnUiThread {
                                listener?.onCatalogUpSellingButtonClicked(false)
                            }
                        } else if (action.equals(
                                other = ACTION_WALL_ABBONATI,
                                ignoreCase = true
                            ) or
                            action.equals(other = ACTION_VETRINA_ABBONATI, ignoreCase = true) or
                            action.equals(other = ACTION_UPSELLING_ABBONATI, ignoreCase = true)
                        ) {
                            activity.runOnUiThread {
                                // Passes the offer fields just parsed from this event. url is not
                                // part of this call.
                                listener?.onAbbonatiButtonClicked(
                                    offerId,
                                    partnerIdAndroid,
                                    offerName,
                                    offerDesc,
                                    offerPrice
                                )
                            }
                        }
                        else if (action.equals(other = ACTION_CLOSE, ignoreCase = true)) {
                            activity.runOnUiThread {
                                listener?.onBannerCloseButtonClicked()
                            }
                        } else if (action.equals(
                                other = ACTION_OPEN_LINK,
                                ignoreCase = true
                            )
                        ) {
                            activity.runOnUiThread {
                                // The url field comes from this event's params and may be an empty
                                // string.
                                this@PaywallBannerView.listener?.onLinkClicked(
                                    url
                                )
                            }
                        } else if (action.equals(
                                other = ACTION_MANINE_CALENDARIO_AVVENTO,
                                ignoreCase = true
                            )
                        ) {
                            activity.runOnUiThread {
                                // The link is read from remote config when the click happens. This
                                // local url shadows the field, and a null result sends no
                                // callback.
                                val url =
                                    RemoteConfigSingleton.getString(RemoteConfigKey.calendario_avvento_link)
                                if (url != null) {
                                    listener?.onLinkClicked(url)
                                }
                            }
                        }
                    }
                }
            )

                // Piano passes the id name of the container it wants. The WebView returned here,
                // or null, is the view the template is shown in.
                banner.show(activity) { fragmentActivity, idPiano ->
                    val idResource = fragmentActivity.resources.getIdentifier(
                        /* name = */ idPiano,
                        /* defType = */ "id",
                        /* defPackage = */ fragmentActivity.packageName
                    )
                    var webView: WebView? = null

                    if (idResource != 0) {
                        try {
                            // Searches only inside the inflated banner, so the result is null if
                            // initialize was never called or the layout lacks this id.
                            webView = bannerView?.findViewById(idResource)

                            // Only the wall and vetrina WebViews are resized and get the timing
                            // client. Any other id is returned as found.
                            if (idPiano.equals(other = "piano_wall_web_view", ignoreCase = true) or
                                idPiano.equals(other = "web_view_vetrina", ignoreCase = true)
                            ) {
                                // Only the height of the display size is used.
                                val size = Utils.getDisplaySize(fragmentActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)

                                val layoutParams = webView?.layoutParams
                                layoutParams?.apply {
                                    height = size.height
                                }
                                // The params object is assigned back because setting layoutParams
                                // requests a new layout, and changing the object in place does
                                // not.
                                webView?.layoutParams = layoutParams

                                // Replaces any WebViewClient already on this WebView. The
                                // replacement only logs.
                                webView?.webViewClient = object : WebViewClient() {
                                    // Set in onPageStarted. For example, a start at 1000 ms and a
                                    // finish at 1450 ms logs an elapsed time of 450.
                                    var pageLoadStartTime = 0L
                                    override fun onPageStarted(
                                        view: WebView?,
                                        url: String?,
                                        favicon: Bitmap?
                                    ) {
                                        super.onPageStarted(view, url, favicon)

                                        Log.d(
                                            TAG,
                                            "PageLoaded idPiano $idPiano for $pageTitle"
                                        )
                                        pageLoadStartTime = System.currentTimeMillis()
                                    }


                                    override fun onPageFinished(view: WebView, url: String) {
                                        val endTime = System.currentTimeMillis()
                                        val elapsedTime = endTime - pageLoadStartTime
                                        Log.d(
                                            TAG,
                                            "PageLoaded idPiano $idPiano end $elapsedTime for $pageTitle"
                                        )
                                    }
                                }
                            }
                        } catch (ex: Throwable) {
                            // Any failure while finding or setting up the WebView makes the
                            // callback return null.
                            ex.printStackTrace()
                            webView = null
                        }
                    }


                    // The lambda's result: the WebView, or null when the id was not resolved or
                    // setup failed.
                    webView
                }
        }
    }
}
