/*
 * Builds page-view events and sends them to the Krux SDK. init stores the context and starts
 * KruxEventAggregator, and it must run before any log method because buildLog reads that lateinit
 * context. Each public log method gets fresh page and user Bundles from buildLog, fills page
 * attributes with a "COR/..." naming scheme and passes them to sendLog, which calls trackPageView.
 * log is the generic entry point that maps an analytics pageType and its params onto these
 * methods, while registerConsent forwards a single yes/no choice as a consent request.
 */
package it.rcs.corriere.utils.analytics.krux

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import com.krux.androidsdk.aggregator.KruxEventAggregator
import io.didomi.sdk.Didomi
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object KruxController {
    private const val TAG = "KruxController"
    private const val configId = "YOUR_KRUX_CONFIG_ID"
    /**
     * Latest segments string delivered by the SDK callback in init, and null until that callback
     * first fires.
     */
    private var segments: String? = null
    private lateinit var context: Context

    /**
     * Call this once before anything else here, because every buildLog call reads the stored
     * context to choose the device type and the session state.
     */
    fun init(context: Context) {
        this.context = context
        KruxEventAggregator.initialize(
            context,
            configId,
            { newSegments: String? ->
                Log.d(TAG, "getSegments: $newSegments")
                // Overwrites any earlier value, so only the most recent segment list is kept.
                segments = newSegments
            },
            true,
            KruxConsentCallbackImpl()
        )
    }

    fun logHomepage() {
        logKeyword("homepage")
    }

    /**
     * Routes by the shape of section, and pageType "homepage" takes priority over section. A slash
     * path such as "cronaca/milano" becomes logSubsection("cronaca", pageType, ["milano"]), which
     * gives page_name "COR/cronaca/milano/". A plain name such as "sport" gives "COR/sport" with
     * no trailing slash.
     */
    fun logSection(section: String, pageType: String) {
        if (pageType == "homepage")
            logHomepage()
        else if (section.contains("/")) {
            val splitted = section.split("/")
            logSubsection(splitted[0], pageType, splitted.subList(1, splitted.size))
        } else {
            val log = buildLog()
            log.pageAttributes.putString("page_name", "COR/$section")
            log.pageAttributes.putString("page_section_chain", "COR/$section")
            log.pageAttributes.putString("page_section_lv1", section)
            log.pageAttributes.putString("page_type", pageType)
            log.pageAttributes.putString("url_path_1", section)
            sendLog(section, log)
        }
    }

    /**
     * Only the top section is passed to trackPageView as the page name, and the deeper levels go
     * into the numbered attributes.
     */
    fun logSubsection(section: String, pageType: String, subsubsections: List<String>) {
        val log = buildLog()
        fillSubSectionLog(subsubsections, log, section, pageType)
        sendLog(section, log)
    }

    fun logArticle(
        article: String,
        pageType: String,
        contentType: String,
        section: String,
        subsubsections: List<String>
    ) {
        val log = buildLog()
        fillSubSectionLog(subsubsections, log, section, pageType)
        // fillSubSectionLog always sets a page_name ending in "/", so the article becomes its last
        // segment. For example, section "cronaca" with no subsections and article "foo" gives
        // "COR/cronaca/foo".
        log.pageAttributes.putString(
            "page_name",
            log.pageAttributes.getString("page_name")?.let { "$it$article" })
        // Overwrites the pageType that fillSubSectionLog stored, so the event carries the content
        // type instead.
        log.pageAttributes.putString("page_type", contentType)
        sendLog(section, log)
    }

    fun logWalledArticle(
        article: String,
        contentType: String,
        pageType: String,
        section: String,
        subsubsections: List<String>
    ) {
        val log = buildLog()
        fillSubSectionLog(subsubsections, log, section, pageType)
        // Uses the same naming as logArticle plus a "_preview" suffix, so "foo" under "cronaca"
        // becomes "COR/cronaca/foo_preview".
        val pageName = log.pageAttributes.getString("page_name")?.let { "$it$article" }
        log.pageAttributes.putString(
            "page_name",
            "${pageName}_preview"
        )
        log.pageAttributes.putString("page_type", contentType)
        sendLog(section, log)
    }

    fun logLogin() {
        logKeyword("login")
    }

    fun logRegistration() {
        logKeyword("registrazione")
    }

    /**
     * Maps the tapped settings row to a page name, and a view whose id is not listed sends
     * nothing.
     */
    fun logSettings(v: View) {
        when (v.id) {
            R.id.assistenza_view -> logSettings("assistenza")
            R.id.faq_view -> logSettings("faq")
            R.id.privacy_view -> logSettings("privacy")
            R.id.privacy_preference -> logSettings("privacy_preference")
            R.id.termini_view -> logSettings("termini")
        }
    }

    fun logSettings(page: String) {
        val log = buildLog()
        log.pageAttributes.putString("page_name", "COR/impostazioni/$page")
        log.pageAttributes.putString("page_section_chain", "COR/impostazioni/$page")
        log.pageAttributes.putString("page_section_lv1", "impostazioni")
        log.pageAttributes.putString("page_type", "impostazioni")
        log.pageAttributes.putString("url_path_1", "impostazioni")
        sendLog("impostazioni", log)
    }

    fun logKeyword(keyword: String) {
        val log = buildLog()
        log.pageAttributes.putString("page_name", "COR/$keyword")
        log.pageAttributes.putString("page_section_chain", "COR/$keyword")
        log.pageAttributes.putString("page_section_lv1", keyword)
        log.pageAttributes.putString("page_type", keyword)
        log.pageAttributes.putString("url_path_1", keyword)
        sendLog(keyword, log)
    }

    fun logSearch(keyword: String) {
        val log = buildLog()
        log.pageAttributes.putString("page_name", "COR/ricerca")
        log.pageAttributes.putString("page_section_chain", "COR/ricerca")
        log.pageAttributes.putString("page_section_lv1", "ricerca")
        log.pageAttributes.putString("page_type", "ricerca")
        log.pageAttributes.putString("url_path_1", "ricerca")
        log.pageAttributes.putString("internal_search_keyword", keyword)
        sendLog("ricerca", log)
    }

    private fun sendLog(keyword: String, log: Bundles) {
        KruxEventAggregator.trackPageView(keyword, log.pageAttributes, log.userAttributes)
    }

    /**
     * Every flag except "re" mirrors value as 1 or 0, and "re" is sent as 0 in both cases.
     */
    fun registerConsent(value: Boolean) {
        KruxEventAggregator.consentSetRequest(Bundle().apply {
            putInt("dc", if (value) 1 else 0)
            putInt("cd", if (value) 1 else 0)
            putInt("tg", if (value) 1 else 0)
            putInt("al", if (value) 1 else 0)
            putInt("sh", if (value) 1 else 0)
            putInt("re", 0)
        })
    }

    private fun buildLog(): Bundles {
        val pageAttributes = Bundle()
        val userAttributes = Bundle()

        pageAttributes.putString("device_type", if (context.isTablet()) "tablet" else "smartphone")

        // Holds only the time of day with milliseconds, such as "14:05:09:123", and includes no
        // date.
        val timestampDatalake = SimpleDateFormat("HH:mm:ss:SSS", Locale.ITALIAN).format(
            Calendar.getInstance().time
        )
        pageAttributes.putString("timestamp_datalake", timestampDatalake)

        userAttributes.putString(
            "user_login_status",
            if (SessionData.isLogged(context)) "loggedin" else "not loggedin"
        )
        userAttributes.putString(
            "paywall_user",
            if (SessionData.isSubscriptor(context)) "sottoscritto" else "non sottoscritto"
        )
        // runaid is added only when the Didomi SDK is ready and vendor "506" is among the user's
        // globally enabled vendors. Otherwise the key is left out, not sent empty.
        if (Didomi.getInstance().isReady
            && Didomi.getInstance().userStatus.vendors.global.enabled.contains("506")
        ) {
            userAttributes.putString("runaid", SessionData.getRunaId(context))
        }

        return Bundles(pageAttributes, userAttributes)
    }

    private fun Context.isTablet(): Boolean {
        // Infix and binds tighter than >=, so the size bits are masked first, and both LARGE and
        // XLARGE layouts count as tablet.
        return this.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    private fun fillSubSectionLog(
        subsubsections: List<String>,
        log: Bundles,
        section: String,
        pageType: String
    ) {
        // Subsections are joined with a trailing slash, so ["milano", "centro"] under "cronaca"
        // gives "COR/cronaca/milano/centro/", and an empty list gives "COR/cronaca/".
        val pageName = if (subsubsections.isNotEmpty()) "${subsubsections.joinToString("/")}/" else ""
        log.pageAttributes.putString("page_name", "COR/$section/$pageName")
        log.pageAttributes.putString("page_section_chain", "COR/$section/$pageName")
        log.pageAttributes.putString("page_section_lv1", section)
        log.pageAttributes.putString("page_type", pageType)
        log.pageAttributes.putString("url_path_1", section)
        // Numbering starts at 2 because level 1 is the section itself, so the first subsection
        // becomes page_section_lv2 and url_path_2.
        subsubsections.forEachIndexed { index, subsection ->
            log.pageAttributes.putString("page_section_lv${index + 2}", subsection)
            log.pageAttributes.putString("url_path_${index + 2}", subsection)
        }
    }

    /**
     * Pairs the page and user Bundles that trackPageView takes as two separate arguments.
     */
    data class Bundles(
        val pageAttributes: Bundle,
        val userAttributes: Bundle
    )

    fun log(
        key: String,
        params: HashMap<String, Any>,
        typeEvent: AnalyticsConstant.TypeEvent,
        pageType: String
    ) {
        /**
         * Only these pageType values send an event, and any other value just reaches the info log
         * below.
         */
        when (pageType) {
            "Catalog" -> {
                logKeyword("catalog")
            }
            "Register" -> {
                logRegistration()
            }
            "Login" -> {
                logLogin()
            }
            "Video" -> {
                // Videos use the title as the article name and read their section from
                // "rcs.video.section"; extractString turns a missing param into an empty string.
                logArticle(
                    article = extractString(params, "rcs.video.title"),
                    pageType = pageType,
                    contentType = "video",
                    section = extractString(params, "rcs.video.section"),
                    subsubsections = emptyList()
                )
            }
            "BottomBar" -> {
                logSection(extractString(params, "cor.section"), pageType)
            }
            "NewsList" -> {
                // A key such as "COR/sport" becomes section "sport". A cor.section of "home"
                // switches pageType to "homepage", which logSection turns into logHomepage
                // whatever the key is.
                logSection(
                    section = if (key.startsWith("COR/")) key.replaceFirst("COR/", "") else key,
                    pageType = if (params["cor.section"] == "home") "homepage" else "home-sezione"
                )
            }
            "freemium", "postwall" -> {
                // Only an explicit "no" counts as free content, so a missing or any other premium
                // value is logged as a walled preview.
                if (params["cor.premium_content"] == "no") {
                    logArticle(
                        article = key.substringAfterLast("/"),
                        pageType = pageType,
                        contentType = extractString(params, "cor.pagetype"),
                        section = extractString(params, "cor.section"),
                        subsubsections = emptyList()
                    )
                } else {
                    logWalledArticle(
                        article = key.substringAfterLast("/"),
                        pageType = pageType,
                        contentType = extractString(params, "cor.pagetype"),
                        section = extractString(params, "cor.section"),
                        subsubsections = emptyList()
                    )
                }
            }
        }
        /**
         * Runs on every call, including pageTypes that sent no event.
         */
        Log.i(TAG, "key : $key, params : $params, typeEvent : $typeEvent, pageType : $pageType")
    }

    private fun extractString(
        params: HashMap<String, Any>,
        key: String
    ): String {
        // A missing key gives an empty string, while a present value that is not a String makes
        // the cast throw ClassCastException.
        return if (params.containsKey(key))
            params[key] as String
        else
            ""
    }
}
