/*
 * Starts an IMA video player only after a preroll ad URL has been built for it. On resume, a URL
 * that is already cached starts the player directly. Otherwise the activity fetches the article
 * JSON named in the intent on an IO coroutine through Volley, picks an ad unit from its advConfig,
 * and fills the placeholders in the intent's "url_ads" template. The finished URL is cached in
 * urlAdsForPreroll and written back into the intent, so later resumes skip the request. Subclasses
 * can override showLoading and hideLoading to show progress while the fetch runs.
 */
package it.rcs.corriere.views.video

import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdParam
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.videos.ima.UEIMAVideoActivity
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class RCSVideoActivity : UEIMAVideoActivity() {

    /**
     * Left empty, so the parent's init runs only through launchVideo, after the ad URL has been
     * computed.
     */
    override fun init() {}

    /**
     * Stays null until launchVideoView succeeds. A non-null value tells onResume that the fetch
     * step is done.
     */
    private var urlAdsForPreroll: String? = null
    /**
     * Set on every URL build, even to null, so callers see the ad unit that was actually chosen.
     */
    var adUnitForAnalytics: String? = null
    private val parentLayout: RelativeLayout by lazy { findViewById(R.id.ueactivity_video) as RelativeLayout }

    override fun onResume() {
        super.onResume()
        // After a JSON error this is still null, so the next resume sends the request again.
        if (urlAdsForPreroll != null) {
            // url degli ads gia' calcolato: avvio direttamente il player
            launchVideo()
        } else {
            launchGetArticleRequest(intent.getStringExtra("arg_jsonArticleUrl"))
        }
    }

    private fun launchVideo() {
        super.init()
    }

    private fun launchGetArticleRequest(jsonArticleUrl: String?) {
        lifecycleScope.launch {
            // With no article URL, the loading view is skipped and the default ad unit is used.
            if (jsonArticleUrl != null) {
                showLoading(parentLayout)
                val result = dispatchGetArticleJson(jsonArticleUrl)
                launchVideoView(result)
                hideLoading(parentLayout)
            } else {
                launchVideoView(null)
            }
        }
    }

    private suspend fun dispatchGetArticleJson(jsonUrl: String): String? {
        return withContext(Dispatchers.IO) {
            getArticleJson(jsonUrl)
        }
    }

    private suspend fun getArticleJson(jsonUrl: String): String? {
        // Bridges the Volley callbacks into the coroutine. A success resumes with the response
        // body, and any error resumes with null, which also leads to the default ad unit.
        return suspendCoroutine { cont ->
            VolleyConnection.getInstance(this@RCSVideoActivity)?.createGetRequest(
                jsonUrl,
                true,
                object : VolleyConnectionListener {
                    override fun onSuccess(json: String) {
                        cont.resume(json)
                    }

                    override fun onError(error: VolleyError) {
                        cont.resume(null)
                    }
                })
        }
    }

    private fun launchVideoView(
        articleJson: String?,
    ) {
        try {
            val adUnit: String? = articleJson?.let {
                val jsonObj = JSONObject(it)
                val adv = jsonObj.getJSONObject("advConfig")
                // Prefers a non-empty adunitPreroll and otherwise falls back to adunit. For
                // example, {"adunitPreroll":"","adunit":"x"} yields "x". A missing advConfig or
                // adunit throws the JSONException handled below.
                if (adv.has("adunitPreroll")) if (!(adv.get("adunitPreroll") as String?).isNullOrEmpty()) (adv.get("adunitPreroll") as String?) else (adv.get("adunit") as String?) else (adv.get("adunit") as String?)
            }
            urlAdsForPreroll = getAdsVideoUrl(adUnit)
            launchVideo()
        } catch (e: JSONException) {
            // Malformed article JSON shows an error dialog. Dismissing it triggers back
            // navigation, so the activity closes without playing.
            val dialog: AlertDialog
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.error))
                .setMessage(getString(R.string.login_social_error))
                .setOnDismissListener {
                    onBackPressedDispatcher.onBackPressed()
                }.setPositiveButton(
                    getString(R.string.btn_dialog_ok)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            dialog = builder.create()
            dialog.show()
        }
    }

    open fun showLoading(parentLayout: RelativeLayout) {}
    open fun hideLoading(parentLayout: RelativeLayout) {}

    private fun getAdsVideoUrl(adUnit: String?): String {
        adUnitForAnalytics = adUnit
        val categoria = intent.getStringExtra("arg_categoria")
        val tags = intent.getStringExtra("arg_tags")
        var page = intent.getStringExtra("arg_page")
        // A null page becomes empty, which skips the description_url, tema and tags replacements
        // below.
        if (page == null) {
            page = ""
        }
        var urlAds: String = intent.getStringExtra("url_ads") ?: ""
        // An empty template is returned as is and the intent is left unchanged.
        if (!TextUtils.isEmpty(urlAds)) {
            if (!TextUtils.isEmpty(page)) {
                urlAds = urlAds.replace("[description_url]", page)
                urlAds = urlAds.replace("[tema]", Utils.cleanTags(categoria))
                urlAds = urlAds.replace("[tags]", Utils.cleanTags(tags))
            }
            urlAds =
                urlAds.replace("[adunit]", adUnit ?: "app.corriere.it/android")
            if (UEDFPStructureContainer.getInstance().isDFPStructureAvailable()) {
                val isHomePage = intent?.getBooleanExtra("arg_is_home_page", false) ?: false

                (UEDFPStructureContainer.getInstance().dfpStructure.models["video"] as List<UEAdUnit>?)
                    ?.firstOrNull()?.items?.firstOrNull()?.getUEAdParams()?.let {
                        val tipo = UEAdParam().apply {
                            key = "tipo_video"
                            value = if (isHomePage) "homepage_ancorato" else "pagina_video"
                        }
                        val device = UEAdParam().apply {
                            key = "sito_device_tipo"
                            value =
                                if (isHomePage) "Corriere_APP_homepage_ancorato" else "Corriere_APP_pagina_video"
                        }
                        val audio = UEAdParam().apply {
                            key = "audio"
                            value = if (SessionData.isVideoOn(this@RCSVideoActivity)) "on" else "off"
                        }
                        // The three app params are added on top of the structure's params before
                        // encoding.
                        var param: MutableSet<UEAdParam> = it.toMutableSet()
                        param.add(audio)
                        param.add(tipo)
                        param.add(device)

                        // "%26" and "%3D" are encoded "&" and "=", so every param stays inside the
                        // single cust_params value. For example, audio on and pagina_video give
                        // "audio%3Don%26tipo_video%3Dpagina_video…".
                        val newVal = param.joinToString(
                            "%26"
                        ) { i -> "${i.key}%3D${i.value}" }

                        // sostituisce il parametro cust_params dell'url con i parametri della struttura DFP
                        urlAds = urlAds.split("&").joinToString("&") {
                            // Each segment containing cust_params is replaced whole. A template
                            // without cust_params gets nothing added.
                            if (it.contains("cust_params")) "cust_params=${newVal}" else it
                        }
                    }
            }
            // Stores the final URL back into the intent under the key the template was read from.
            intent.putExtra("url_ads", urlAds)
        }
        return urlAds
    }
}
