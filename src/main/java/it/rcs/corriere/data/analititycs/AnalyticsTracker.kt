/*
 * Builds analytics payloads and sends them to the Adobe Mobile SDK (`Analytics.trackState` or
 * `trackAction`) and to a Nielsen tracker for the app's screens, actions, articles, videos,
 * podcasts, consent dialogs and car app. Most public methods fill a small map of event fields and
 * pass it to the private `trackEvent`, which usually adds the shared user and device fields from
 * `createCommonTrackParams` and lets the event's own fields win on clashes. Podcast and car
 * methods call the SDK directly, some with the shared fields and some without. The Nielsen methods
 * only act after `init` has stored `nielsenTracker`; before that, each call does nothing. All
 * callers share one instance through `get()`.
 */
package it.rcs.corriere.data.analititycs

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.ue.projects.framework.ueanalitica.nielsen.UENielsenTracker
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem

import io.didomi.sdk.Didomi

import it.rcs.corriere.R
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.data.dto.VideoAnalyticsMicroServicesDTO
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.getDeviceType
import it.rcs.corriere.utils.topics.TopicsHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

/**
 * One shared instance is reached through `get()`, so the Nielsen tracker and the once-only flag
 * below are shared by every caller.
 */
class AnalyticsTracker {

    companion object {
        private const val STATIC = "static"
        const val TAG = "AnalyticsTracker"

        @Volatile
        private var instance: AnalyticsTracker? = null

        /**
         * Double-checked locking: the fast path returns the stored instance without locking; only
         * when it is null does the code lock on the companion and check again, so two threads
         * racing here still create a single instance.
         */
        fun get(): AnalyticsTracker {
            return instance ?: synchronized(this) {
                instance ?: AnalyticsTracker().also {
                    instance = it
                }
            }
        }

        /**
         * Maps the video DTO onto the fixed set of "rcs.video.*" keys that `trackVideoState` later
         * completes and sends. Every key is always present, and missing source values become empty
         * strings, so the SDK always gets the same shape.
         */
        fun createCommonVideoParams(
            data: VideoAnalyticsMicroServicesDTO, isAutoPlay: Boolean
        ): HashMap<String, Any> {

            val channel = data.channel

            // urlName is "section/subsection"
            val analyticsSectionData = channel?.urlName?.takeIf { it.contains("/") }
                ?.split("/")?.let { split ->
                    split.firstOrNull().orEmpty() to if (split.size > 1) split[1] else ""
                } ?: ("" to "")

            // The 'Z' is quoted as a literal, so the time is read in UTC. A non-empty pubDate that
            // does not match the pattern makes parse throw ParseException.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Output is day-month-year with dashes, so a UTC timestamp in the input pattern
            // becomes its date part in dd-MM-yyyy form and the time of day is dropped.
            val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

            // A null or empty pubDate skips parsing and leads to an empty "rcs.video.date" below,
            // not to an exception.
            val formattedPubDate: String? = data.pubDate?.takeIf { it.isNotEmpty() }?.let { pub ->
                inputFormat.parse(pub)?.let {
                    outputFormat.format(it)
                }
            }

            val map = HashMap<String, Any>().apply {
                put("rcs.video.preroll", "")
                put("rcs.video.title", data.title ?: "")
                put("rcs.video.duration", data.duration ?: "")
                put("rcs.video.channel", channel?.title ?: "")
                put("rcs.video.section", analyticsSectionData.first)
                put("rcs.video.subsection", analyticsSectionData.second)
                put("rcs.video.provider", data.provider ?: "")
                put("rcs.video.feed", data.feed?.title ?: "")
                put("rcs.video.date", formattedPubDate ?: "")
                // Only the two labels "Autoplay" and "Manuale" are possible, chosen by the
                // caller's flag.
                put(
                    "rcs.video.autoplay",
                    if (isAutoPlay) "Autoplay" else "Manuale"
                )
                put(
                    "rcs.video.site",
                    data.newspaperData?.domain ?: ""
                )
                put(
                    "rcs.video.newspaper",
                    data.newspaperData?.name ?: ""
                )
                put("rcs.video.type", data.mediaType ?: "")
                put("rcs.video.page", data.url ?: "")
                put("rcs.video.container", "")
                put("rcs.video.player", "app news")
                // The playlist id is taken from the most specific level that has one: the video
                // itself, then its feed, then its channel, then the newspaper data, and finally an
                // empty string.
                val finalPlaylistId =
                    data.hierarchicalAssetProperties?.playlistId ?: data.feed?.hierarchicalAssetProperties?.playlistId ?: channel?.hierarchicalAssetProperties?.playlistId
                    ?: data.newspaperData?.hierarchicalAssetProperties?.playlistId
                    ?: ""
                put("rcs.video.playlist", finalPlaylistId)
            }
            return map
        }


        /**
         * Prefers the section id over the section name and gives an empty string when both are
         * null.
         */
        fun getSectionNameForAnalytics(cmsItem: CMSItem): String {
            return (cmsItem.sectionId ?: cmsItem.sectionName ?: "")
        }
    }

    /**
     * Guards `trackStaticAssetNielsen` so the static asset is sent at most once for this instance.
     */
    private var isNielsenStaticSent = false
    var nielsenTracker: UENielsenTracker? = null

    //nielsen
    fun init(context: Context) {
        // Creates the Nielsen tracker from app resources; the debug resource string is read with
        // `toBoolean`, so only "true" (any case) turns debug mode on. This must run before any
        // Nielsen call, because each of those calls goes through `nielsenTracker?`.
        nielsenTracker = UENielsenTracker(
            context.getString(R.string.nielsen_app_id),
            "it"
        ).apply {
            setDebugModeEnabled(context.getString(R.string.nielsen_app_debug).toBoolean())
            init(context, "0")
        }
    }

    /**
     * The flag is set before the null-safe call, so a call made before `init` still marks the
     * asset as sent and later calls skip it.
     */
    fun trackStaticAssetNielsen() {
        if (!isNielsenStaticSent) {
            isNielsenStaticSent = true
            nielsenTracker?.apply {
                trackAsset(
                    STATIC,
                    "HOME",
                    "home_corrieredellasera_android"
                )
            }
        }
    }

    /**
     * RESUME starts the SDK lifecycle collection with the optional activity and PAUSE pauses it;
     * each resume should be matched by a pause so session length is measured.
     */
    fun collectLifecycleData(
        state: AnalyticsConstant.LiveCycleState, activity: AppCompatActivity? = null
    ) {
        when (state) {
            AnalyticsConstant.LiveCycleState.RESUME -> {
                Config.collectLifecycleData(activity)
            }

            AnalyticsConstant.LiveCycleState.PAUSE -> {
                Config.pauseCollectingLifecycleData()
            }
        }
    }

    //adobe
    private fun compliantPageType(pageType: String): String {
        // Any value outside the three allowed page types becomes "free"; for example "premium" or
        // an empty string gives "free", while "postwall" is kept.
        if (!listOf("free", "freemium", "postwall").contains(pageType)) {
            return "free"
        } else return pageType
    }

    /**
     * Builds the user and device fields shared by most events, reading session, consent and
     * notification state fresh on each call, so values reflect the moment of the event.
     */
    private fun createCommonTrackParams(ctx: Context, pageType: String?): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("device.type", ctx.getDeviceType())
            // A null pageType leaves "cor.pagetype" out altogether, whereas an unknown one is
            // normalised to "free".
            pageType?.let {
                put(
                    "cor.pagetype", compliantPageType(pageType)
                )
            }
            put(
                "login.status",
                if (SessionData.isLogged(ctx)) "loggedin" else "not loggedin"
            )
            put(
                "customer.subscription",
                if (SessionData.isSubscriptor(ctx)) "active" else "not active"
            )

            val gender = SessionData.getUserGender(ctx)
            // Gender and province are lowercased and, like age, are added only when non-empty, so
            // the key is absent rather than blank.
            if (!gender.isNullOrEmpty()) put(
                "customer.gender", gender.lowercase()
            )

            val age = SessionData.getUserAge(ctx)
            if (!age.isNullOrEmpty()) put("customer.age", age)

            val province = SessionData.getUserProvince(ctx)
            if (!province.isNullOrEmpty()) put(
                "customer.provincia", province.lowercase()
            )

            put("customer.stato", "")

            val userId = SessionData.getUserTrackingId(ctx)
            // A tracking id of "0" is treated like a missing one and the key is left out.
            if (!userId.isNullOrEmpty() && userId != "0") put("customer.id", userId)

            put("android.id", SessionData.getAndroidId(ctx))

            // Device-local time of day to the millisecond, for example 14:05:09:123; no date part
            // is included.
            put(
                "cor.dl_timestamp",
                SimpleDateFormat(
                    "HH:mm:ss:SSS", Locale.ITALIAN
                ).format(Date())
            )

            put(
                "customer.notifications",
                SessionData.getCheckedTopics(ctx)
            )

            // The consent flag is a two-way label taken from `DidomiUtils.checkUserConsent()`.
            put(
                "customer.cmp_status",
                if (DidomiUtils.checkUserConsent()) "accetta" else "rifiuta"
            )

            // Reads the system setting for this app's notifications, which is separate from the
            // per-topic choices stored in "customer.notifications".
            put(
                "customer.notifications_enabled", if (NotificationManagerCompat.from(
                    ctx
                ).areNotificationsEnabled()
                ) "ON" else "OFF"
            )

            put(
                "customer.orderline",
                SessionData.getOrderLine(ctx) ?: ""
            )

            put(
                "customer.products",
                getCustomerProducts(ctx)
            )

            // The analytics id is added only for logged-in users.
            if (SessionData.isLogged(ctx)) {
                put("customer.idforanalytcs", SessionData.getRunaId(ctx))
            }
        }
    }

    /**
     * Turns each active product id into its configured name, keeping the raw id when no name is
     * configured. For example, active ids a and b with only a mapped to X give "X,b"; no active
     * ids give an empty string.
     */
    private fun getCustomerProducts(ctx: Context): String {
        val abbonamenti = Configuration.getAbbonamenti(ctx)
        return SessionData.getActivePids(ctx).map { pid ->
            abbonamenti[pid] ?: pid
        }.joinToString(",")
    }

    /**
     * Central sender for most events. The "Video" page type or a null context sends only the given
     * params; any other case merges the shared fields first.
     */
    private fun trackEvent(
        ctx: Context?,
        key: String,
        params: HashMap<String, Any>,
        typeEvent: AnalyticsConstant.TypeEvent,
        pageType: String
    ) {
        // With an empty pageType, `createCommonTrackParams` still sets "cor.pagetype" to "free",
        // because the empty string is not one of the allowed values.
        val cdata = when {
            pageType == "Video" || ctx == null -> HashMap<String, Any>()
            else -> createCommonTrackParams(ctx, pageType)
        }.apply {
            // `putAll` runs after the shared fields are built, so any event field with the same
            // key, such as "cor.pagetype" or "cor.section", replaces the shared value.
            putAll(params)
        }
        when (typeEvent) {
            // STATE maps to a page-view call and ACTION to an action call; the key is the page
            // name or action name the SDK reports.
            AnalyticsConstant.TypeEvent.STATE -> Analytics.trackState(
                key, cdata
            )

            AnalyticsConstant.TypeEvent.ACTION -> Analytics.trackAction(
                key, cdata
            )
        }
    }

    /*  SEZIONE HOME */

    fun trackEventSection(
        ctx: Context, idAnalytics: String, pageType: String, adUnit: String? = null, advPosition: String? = null
    ) {
        // The section tag is looked up from the id with any "sections/" prefix removed and the
        // rest lowercased; for example "sections/Economia" is looked up as "economia", while the
        // state key keeps the raw id, "COR/sections/Economia".
        val cdata = HashMap<String, Any>().apply {
            val analyticTag = if (idAnalytics.startsWith("sections/")) {
                val analiticSectiont = idAnalytics.replace("sections/", "").lowercase()
                Utils.getAnalyticTags(analiticSectiont).first()
            } else {
                Utils.getAnalyticTags(idAnalytics).first()
            }

            put(
                "cor.section", analyticTag
            )
            // Ad fields are added only when the caller supplies them.
            adUnit?.let {
                put("adv.adunit", it)
            }
            advPosition?.let {
                put("adv.listpos", it)
            }
        }
        trackEvent(ctx, "COR/$idAnalytics", cdata, AnalyticsConstant.TypeEvent.STATE, pageType)
    }

    /**
     * The login type's enum name is uppercased as the method label, and "action.login" set to "1"
     * marks the action as a counted event.
     */
    fun trackEventLoginOk(ctx: Context, type: AnalyticsConstant.LoginType) {
        var cdata = HashMap<String, Any>().apply {
            put("login.method", type.name.uppercase())
            put("action.login", "1")
        }
        trackEvent(ctx, "COR/login_ok", cdata, AnalyticsConstant.TypeEvent.ACTION, "LoginOk")
    }

    fun trackEventRecoverPass(ctx: Context) {

        HashMap<String, Any>().apply {
            put("cor.section", "login")
            put("cor.subsection", "pwd_recovery")
        }.let { cdata ->
            trackEvent(ctx, "COR/pwd_recovery", cdata, AnalyticsConstant.TypeEvent.STATE, "RecoverPass")
        }

    }

    /**
     * Same shape as the login event, but with registration keys.
     */
    fun trackEventRegisterOk(ctx: Context, type: AnalyticsConstant.LoginType) {
        var cdata = HashMap<String, Any>().apply {
            put("reg.method", type.name.uppercase())
            put("action.registration", "1")
        }
        trackEvent(ctx, "COR/registration_ok", cdata, AnalyticsConstant.TypeEvent.ACTION, "RegisterOk")
    }

    /**
     * Sends the article page view: the event fields come from the price type and link, the state
     * key is derived from the link by `pageNameApp`, and the mapped page type decides the shared
     * "cor.pagetype".
     */
    fun trackEventArticles(
        ctx: Context,
        idAnalytics: String?,
        title: String?,
        priceType: String,
        type: String,
        articleID: String?,
        signatures: ArrayList<FirmaItem> = ArrayList(),
        linkArticle: String?,
        isAduiArticle: Boolean,
        adUnit: String? = null,
        advPosition: String? = null

    ) {
        val analyticTag = Utils.getAnalyticTags(idAnalytics.orEmpty()).first()
        // Only "PO" and "FR" are recognised; any other price type, including an empty one, is
        // reported as "free".
        val pageType = when (priceType) {
            "PO" -> "postwall"
            "FR" -> "freemium"
            else -> "free"
        }


        // "cor.pagetype" here is the caller's `type`, lowercased, and it overrides the price-based
        // value that `trackEvent` puts in the shared fields.
        val cdata = HashMap<String, Any>().apply {
            put(
                "cor.section", analyticTag.lowercase()
            )
            put(
                "cor.pagetype", type.lowercase()
            )
            put(
                "cor.content_id", articleID.orEmpty().lowercase()
            )
            // With a link, the title is the text after the last slash, lowercased, including any
            // query string; for example a link ending in "/titolo-abc.shtml" gives
            // "titolo-abc.shtml". Without a link, the title is lowercased and URL-encoded, so
            // "Ciao Mondo" becomes "ciao%20mondo".
            put(
                "cor.title",
                (linkArticle?.let {
                    (it.split("/").lastOrNull() ?: "").lowercase()
                } ?: Uri.encode(title.orEmpty().lowercase())).lowercase()
            )

            if (priceType == "PO") {
                put("cor.premium_content", "si")
            } else {
                put("cor.premium_content", "no")
            }

            // The wall flag is set only for postwall articles: "no" when the user has that
            // subscription and "si" otherwise. Other price types omit the key.
            if (priceType == "PO") {
                if (SessionData.isPOSubscriptor(ctx)) {
                    put("cor.premium_wall", "no")
                } else {
                    put(
                        "cor.premium_wall", "si"
                    )
                }
            }

            // Only the first signature is used, lowercased, with a leading "di " removed, so "Di
            // Redazione" becomes "redazione".
            if (signatures.isNotEmpty()) {
                put(
                    "cor.signature",
                    signatures[0].name.lowercase().removePrefix("di ")
                )
            }
            put(
                "cor.contains_podcast", isAduiArticle
            )
            put(
                "cor.contains_podcast",
                if (isAduiArticle) "true" else "false"
            )

            adUnit?.let {
                put("adv.adunit", it)
            }

            advPosition?.let {
                put("adv.listpos", it)
            }

        }
        // The local host prefix is used only when the ad unit marks the article as local news;
        // otherwise the key starts with plain "COR".
        val k = pageNameApp(linkArticle, articleID ?: "",  if(isLocalArticle(adUnit)) getLocalArticleName(linkArticle ?: "") else "")
        // The web URL is the link without its query; when there is no link, the key is left out.
        val webUrl = removeUriParameter(
            linkArticle
        )
        webUrl?.let {
            cdata["cor.web_url"] = it
        }

        trackEvent(ctx, k, cdata, AnalyticsConstant.TypeEvent.STATE, pageType)

    }

    private fun getLocalArticleName(url: String): String {
        return Regex("https://(.*?)\\.").find(url)?.groupValues?.get(1).orEmpty()
    }

    private fun isLocalArticle(adUnit: String?): Boolean {
        return adUnit?.contains("cronacalocale") == true
    }

    /**
     * A null link gives null. Otherwise the query part is cleared while the scheme, host, path and
     * fragment are kept.
     */
    private fun removeUriParameter(linkArticle: String?): String? {
        val uri = linkArticle?.let { Uri.parse(linkArticle) }
        return uri?.buildUpon()?.clearQuery()?.toString()
    }

    /**
     * Derives the state key from an article link in this order: drop the query, drop ".shtml",
     * drop the first date-like folder, drop "-id", then replace the scheme and host with "COR".
     * For example, path /cronache/23_marzo_10/titolo-abc123.shtml with id abc123 becomes
     * "COR/cronache/titolo". A null link gives an empty key.
     */
    private fun pageNameApp(
        path: String?, articleId: String, localArticleName: String
    ): String {
        return removeUriParameter(path)?.let {
            val urlWithoutExt = removeExtension(it)
            val urlWithoutDateFormat = removeDate(urlWithoutExt)
            val urlWithoutId = removeId(urlWithoutDateFormat, articleId)
            replaceHost(urlWithoutId, localArticleName)
        } ?: ""
    }

    private fun removeExtension(path: String): String {
        return path.replace(".shtml", "")
    }

    /**
     * With an empty id, the pattern is a lone hyphen, so every hyphen in the path is removed.
     */
    private fun removeId(path: String, articleID: String): String {
        return path.replace("-$articleID", "")
    }

    /**
     * Keeps only the path of the URL; for example path /cronache/titolo with local name milano
     * gives "MILANO.COR/cronache/titolo", and without a local name gives "COR/cronache/titolo".
     */
    private fun replaceHost(path: String, localArticleName: String): String {
        val pathUri = Uri.parse(path)
        return if (localArticleName.isNotEmpty()) {
            "${localArticleName.uppercase(Locale.ROOT)}.COR${pathUri.path}"
        } else {
            "COR${pathUri.path}"
        }
    }

    /**
     * Removes only the first folder that looks like digits, underscore, word, underscore, word and
     * then a slash, for example "23_marzo_10/". Paths without such a folder are returned
     * unchanged.
     */
    private fun removeDate(input: String): String {
        val pattern = "\\d{1,2}_\\w+_[\\d\\w]+/"
        val regex = Regex(pattern)
        val matchResult = regex.find(input)

        return if (matchResult != null) {
            input.replaceRange(matchResult.range, "")
        } else {
            input
        }
    }

    /**
     * The context may be null, in which case `trackEvent` sends only these fields. A topic with no
     * name omits the label key.
     */
    fun trackEnableDisableNotification(
        ctx: Context?, topic: TopicItem, areEnabled: Boolean
    ) {
        HashMap<String, Any>().apply {
            put("cor.pagetype", "notifications")
            put("action.notifications_btn", "1")
            put("cor.notifications_btn_status", if (areEnabled) "ON" else "OFF")
            topic.name?.let { put("cor.notifications_label", it.lowercase()) }
        }.let { cdata ->
            trackEvent(ctx, "cor.notifications", cdata, AnalyticsConstant.TypeEvent.ACTION, "")
        }

    }

    /**
     * A null `pushSections` becomes the string "null" through `toString()` before it is formatted.
     * The destination is the `title` argument with its query removed and lowercased, or an empty
     * string when it is null. `idAnalytics` is not used in the payload.
     */
    fun trackActionNotification(
        ctx: Context, idAnalytics: String, title: String, internalCampaign: String, pushSections: String?
    ) {
        HashMap<String, Any>().apply {
            put("cor.push.sections", TopicsHelper.prettyPrintSectionsForAnalytics( pushSections.toString()))
            put("cor.push.intcmp", internalCampaign)
            put("action.deeplink", "1")
            put("cor.push.destination", removeUriParameter(title).orEmpty().lowercase())
        }.let { cdata ->
            trackEvent(ctx, "COR/deeplink", cdata, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    /**
     * The search keyword is sent as typed, with no lowercasing or encoding.
     */
    fun trackEventSearch(ctx: Context, searchKeyword: String) {
        HashMap<String, Any>().apply {
            put("cor.pagetype", "RICERCA".lowercase())
            put("cor.section", "search")
            put("action.search", "1")
            put("cor.search-keyword", searchKeyword)
        }.let {
            trackEvent(ctx, "cor.ricerca", it, AnalyticsConstant.TypeEvent.ACTION, "Search")
        }
    }

    /**
     * The result count is passed through as a string; it is not validated as a number.
     */
    fun trackEventSearchResult(ctx: Context, nResult: String) {
        HashMap<String, Any>().apply {
            put("cor.pagetype", "risultato ricerca")
            put("cor.section", "search")
            put("cor.result-number", nResult)
        }.let {
            trackEvent(ctx, "COR/risultati_ricerca", it, AnalyticsConstant.TypeEvent.STATE, "SearchResult")
        }
    }

    fun trackEventBottomBarClick(ctx: Context, idAnalytics: String, btnClick: String) {
        HashMap<String, Any>().apply {
            put("cor.pagetype", "bottom_bar")
            put("cor.section", idAnalytics)
            put("action.bottom_bar", "1")
            put("cor.button-clicked", btnClick)
        }.let {
            trackEvent(ctx, "cor.bottom_bar", it, AnalyticsConstant.TypeEvent.ACTION, "BottomBar")
        }
    }

    fun trackEventAbbonati(ctx: Context) {
        HashMap<String, Any>().apply {
            put("cor.pagetype", "wall")
            put("cor.section", "wall")
        }.let {
            trackEvent(ctx,"COR/wall",it,AnalyticsConstant.TypeEvent.STATE, "Catalog")
        }
    }

    /**
     * Records which button and product were chosen on the wall screen; the confirmed purchase is
     * reported separately by the subscription-ok methods.
     */
    fun trackEventAbbonatiClickPurchase(ctx: Context, strBtn: String, productId: String) {
        HashMap<String, Any>().apply {
            put("action.subscription_btn", "1")
            put("cor.subscription_btn_clicked", strBtn)
            put("cor.productid_selezionato", productId)
        }.let {
            trackEvent(ctx, "cor.subscription_btn", it, AnalyticsConstant.TypeEvent.ACTION, "CatalogOk")
        }
    }

    fun trackEventAbbonatiClickCloseScreen(ctx: Context) {
        HashMap<String, Any>().apply {
            put("action.subscription_close", "1")
        }.let {
            trackEvent(ctx,"cor.subscription_close",it,AnalyticsConstant.TypeEvent.ACTION, "CatalogClose")
        }
    }

    fun trackEventFreeTrial(ctx: Context) {
        HashMap<String, Any>().apply {
            put("cor.pagetype", "wall")
            put("cor.section", "free_trial")
        }.let {
            trackEvent(ctx,"COR/free_trial",it,AnalyticsConstant.TypeEvent.STATE, "")
        }
    }

    fun trackEventFreeTrialOptionClick(ctx: Context, strBtn: String) {
        HashMap<String, Any>().apply {
            put("action.trial_event", "1")
            put("cor.trial_btn_clicked", strBtn)
        }.let {
            trackEvent(ctx,"cor.free_trial",it,AnalyticsConstant.TypeEvent.ACTION,"")
        }
    }

    /**
     * The order date is formatted by `convertTimestamp`, so it is read as epoch milliseconds.
     */
    fun trackEventSubscriptionOk(
        ctx: Context, productId: String, orderId: String, orderDate: Long
    ) {
        HashMap<String, Any>().apply {
            put("action.subscription_confirmed", "1")
            put("cor.offerta_acquistata", productId)
            put("cor.numero_ordine", orderId)
            put("cor.data", convertTimestamp(orderDate))
        }.let {
            trackEvent(ctx, "cor.subscription_confirmed", it, AnalyticsConstant.TypeEvent.ACTION, "CatalogOk")
        }
    }

    /**
     * Same as the purchase above under a different action name, with the raw `timestamp` added as
     * a Long and not formatted.
     */
    fun trackNewEventSubscriptionOk(
        ctx: Context, productId: String, orderId: String, orderDate: Long, timestamp: Long
    ) {
        HashMap<String, Any>().apply {
            put("action.subscription_confirmed_new", "1")
            put("cor.offerta_acquistata", productId)
            put("cor.numero_ordine", orderId)
            put("cor.data", convertTimestamp(orderDate))
            put("cor.subscription_timestamp", timestamp)
        }.let {
            trackEvent(ctx, "cor.subscription_confirmed_new", it, AnalyticsConstant.TypeEvent.ACTION, "CatalogOk")
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss Z" in UTC with US digits; because the
     * zone is fixed, the offset part always prints +0000.
     */
    private fun convertTimestamp(timestamp: Long): String {
        val date = Date(timestamp)
        val format =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }

    /**
     * Completes a map built by `createCommonVideoParams` and sends it as an action named by
     * `videoAction`. Segment and time spent are skipped for "video_start" because no playback has
     * happened yet.
     */
    fun trackVideoState(
        videoAction: String,
        videoEvent: String,
        videoSegment: String?,
        videoTime: String?,
        cdata: HashMap<String, Any>,
        adUnit: String? = null
    ) {
        // The caller's map is changed in place, so keys added here stay in it if the same map is
        // reused for a later event.
        cdata.apply {
            put("rcs.video.event", videoEvent)
            if (videoAction != "video_start") {
                videoSegment?.let {
                    put("rcs.video.segment", it)
                }
                videoTime?.let {
                    // The time spent is sent as an Int; a non-integer string, such as "12.5",
                    // makes `toInt` throw NumberFormatException.
                    put("rcs.video.timespent", it.toInt())
                }
            }
            adUnit?.let {
                put( "adv.adunit",it)
            }
        }
        // A null context and the "Video" page type make `trackEvent` skip the shared user fields,
        // so only the video fields are sent.
        trackEvent(null, videoAction, cdata, AnalyticsConstant.TypeEvent.ACTION, "Video")
    }

    /**
     * Builds the content metadata object for the Nielsen tracker; "isfullepisode" and "adloadtype"
     * are fixed for every call. It does nothing until `init` has run.
     */
    fun trackVideoLoadMetadataNielsen(
        type: String, assetId: String, program: String, title: String, lenght: String, airDate: String,
    ) {
        val dataObject = JSONObject()
        dataObject.put("type", type)
        dataObject.put("assetid", assetId)
        dataObject.put("program", program)
        dataObject.put("title", title)
        dataObject.put("length", lenght)
        dataObject.put("airdate", airDate)
        dataObject.put("isfullepisode", "y")
        dataObject.put("adloadtype", 2)
        nielsenTracker?.loadMetaDataVideo(dataObject)
    }

    fun trackVideoPlayNielsen(channelInfo: String) {
        val dataObjectPlay = JSONObject()
        dataObjectPlay.put("channelname", channelInfo)
        nielsenTracker?.playVideo(dataObjectPlay)
    }

    /**
     * Ad metadata goes through the same `loadMetaDataVideo` call as content metadata; only the
     * type and asset id differ.
     */
    fun trackVideoAdMetadataNielsen(type: String, assetid: String) {
        val dataObjectAd = JSONObject()
        dataObjectAd.put("type", type)
        dataObjectAd.put("assetid", assetid)
        nielsenTracker?.loadMetaDataVideo(dataObjectAd)
    }

    /**
     * The position is forwarded as given; the unit is whatever the caller passes.
     */
    fun trackVideoPlayheadPositionNielsen(position: Long) {
        nielsenTracker?.playHeadPositionVideo(position)
    }

    fun trackVideoStopNielsen() {
        nielsenTracker?.stopVideo()
    }

    fun trackVideoEndNielsen() {
        nielsenTracker?.endVideo()
    }

    fun trackEventAddToFavorite(ctx: Context, articleTitle : String) {
        HashMap<String, Any>().apply {
            put("action.add_favorites", "1")
            put("cor.favorites_title", articleTitle)
        }.let {
            trackEvent(ctx, "COR/add_favorites", it, AnalyticsConstant.TypeEvent.ACTION,"")
        }

    }

    /**
     * The three recommendation-box methods differ only in their action value and key.
     */
    fun trackEventBoxRecoImpression(ctx: Context) {
        HashMap<String, Any>().apply {
            put("action.reccomend", "box-reco-impression")
        }.let {
            trackEvent(ctx, "cor/recommend/impression", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    fun trackEventBoxRecoSwipe(ctx: Context) {
        HashMap<String, Any>().apply {
            put("action.reccomend", "box-reco-swipe")
        }.let {
            trackEvent(ctx, "cor/recommend/swipe", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    fun trackEventBoxRecoClick(ctx: Context) {
        HashMap<String, Any>().apply {
            put("action.reccomend", "box-reco-click")
        }.let {
            trackEvent(ctx, "cor/recommend/click", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }

    }

    //ebook

    fun trackEventEbook(context: Context) {
        HashMap<String, Any>().apply {
            put("cor.section", "ebooks")
        }.let {
            trackEvent(context, "COR/ebooks", it, AnalyticsConstant.TypeEvent.STATE, "")
        }
    }
    /**
     * Records which button the user chose in the ebook subscription popup.
     */
    fun trackEventBtnPopupEbook(context: Context, buttonLabel: String) {
        HashMap<String, Any>().apply {
            put("action.subscription_ebooks", "1")
            put("cor.subscription_ebooks_clicked", buttonLabel)
        }.let {
            trackEvent(context, "cor.subscription_ebooks", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }
    /**
     * The ebook title is also part of the state key, so each title produces its own page name.
     */
    fun trackEventOpenPdf(context: Context, ebookTitle: String, ebooksAuthor: String) {
        HashMap<String, Any>().apply {
            put("cor.section", "ebook")
            put("cor.title", ebookTitle)
            put("cor.signature", ebooksAuthor)
            put("cor.content_type","ebook")
        }.let {
            trackEvent(context, "COR/ebooks/$ebookTitle", it, AnalyticsConstant.TypeEvent.STATE, "")
        }
    }

    //gestione accessi screen
    fun openWebViewDetail(context: Context){
        HashMap<String, Any>().apply {
            put("pageName", "COR/gestione_accessi_dettagi")
            put("cor.section", "gestione_accessi")
        }.  let {
            trackEvent(context, "COR/gestione_accessi_dettagli", it, AnalyticsConstant.TypeEvent.STATE, "")
        }
    }

    /**
     * The page index appears in the state key after "pagina", giving one page name for each page
     * of each ebook.
     */
    fun trackOnChangePAgePdf(context: Context, ebookTitle: String, pageIndex: Int, ebooksAuthor: String){
        HashMap<String, Any>().apply {
            put("cor.section", "ebook")
            put("cor.title", ebookTitle)
            put("cor.signature", ebooksAuthor)
            put("cor.content_type","ebook")
            put("COR/",pageIndex)
        }.let {
            trackEvent(context, "COR/ebooks/$ebookTitle/pagina/$pageIndex", it, AnalyticsConstant.TypeEvent.STATE, "")
        }
    }

    //gestione accessi screen
    fun trackBtnScollegaGestioneAccessi(context: Context, buttonLabel: String){
        HashMap<String, Any>().apply {
            put("action.accessi_scollega", "1")
            put("cor.gestione.accessi.clicked", buttonLabel)
        }.let {
            trackEvent(context, "COR/gestione_accessi_scollega", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    fun trackBtnScollegaGestioneAccessiAction(context: Context, buttonLabel: String){
        HashMap<String, Any>().apply {
            put("action.gestione_accessi", buttonLabel)
        }.let {
            trackEvent(context, "COR/gestione_accessi_action", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    //Didomi
    fun trackDidomiClickDisagreeToAll(context: Context) {
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "rifiuta")
        }.let {
            trackEvent(context, "COR/cmp_preferenze_rifiuta", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    fun trackDidomiClickAgreeToAll(context: Context) {
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "accetta")
        }.let {
            trackEvent(context, "COR/cmp_preferenze_accetta", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    fun trackShowBannerDidomi(context: Context) {
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "banner")
        }.let {
            trackEvent(context, "COR/cmp_privacy_banner", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    /**
     * Sends two events in order: first the preferences page view, then the "preferenze" banner
     * action.
     */
    fun trackDidomiShowMoreInfoBotton(context: Context) {
        trackDidomiShowPreferences(context)
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "preferenze")
        }.let {
            trackEvent(context, "COR/cmp_privacy_banner_preferenze", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    fun trackDidomiAgreeAndClose(context: Context) {
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "accetta")
        }.let {
            trackEvent(context, "COR/cmp_privacy_banner_accetta", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    fun trackDidomiShowPreferences(context: Context) {
        HashMap<String, Any>().apply {
            put("cor.section", "privacy_banner")
        }.let {
            trackEvent(context, "COR/preference_cmp", it, AnalyticsConstant.TypeEvent.STATE, "")
        }
    }

    /**
     * Classifies a saved consent choice by the global purpose lists. No disabled purposes means
     * accept-all, no enabled purposes means reject-all, and anything else is a mixed save.
     */
    fun trackDidomiCheckPreferencesSave(context: Context) {
        val userConsentStatus = Didomi.getInstance().userStatus.purposes.global.enabled
        val allPurposesStatus = Didomi.getInstance().userStatus.purposes.global.disabled

        // The accept-all check runs first, so when both lists are empty the choice is reported as
        // accept-all.
        if (allPurposesStatus.size == 0) {
            trackDidomiAcettaTutto(context)
            return
        }

        if (userConsentStatus.size == 0) {
            trackDidomiRifiutaTutto(context)
            return
        }
        trackDidomiMixtPreferences(context)
    }

    private fun trackDidomiMixtPreferences(context: Context) {
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "salva")
        }.let {
            trackEvent(context, "COR/cmp_preferenze_salva", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }

    }

    private fun trackDidomiAcettaTutto(context: Context) {
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "salva_accetta")
        }.let {
            trackEvent(context, "COR/cmp_preferenze_salva_accetta", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }
    }

    private fun trackDidomiRifiutaTutto(context: Context) {
        HashMap<String, Any>().apply {
            put("action.cmp_privacy_banner", "salva_rifiuta")
        }.let {
            trackEvent(context, "COR/cmp_preferenze_salva_rifiuta", it, AnalyticsConstant.TypeEvent.ACTION, "")
        }

    }

    /* SEZIONE PODCAST */

    fun trackPodcastSerie(context: Context, subSection: String) {
        // Bypasses `trackEvent`: it builds the shared fields with page type "free", adds the
        // section fields on top and sends them straight to `trackState`.
        val cdata = createCommonTrackParams(context, "free")
        cdata.apply {
            put("cor.section", "podcast")
            put("cor.subsection", subSection)
        }
        Analytics.trackState("COR/podcast/$subSection", cdata)
    }

    fun trackPodcastEpisode(
        context: Context,
        subSection: String,
        title: String,
        author: String,
        publicationDate: String,
        pageType: String,
        contentID: String,
        shareUrl: String?
    ) {
        // The caller's page type goes through `compliantPageType` twice: once in the shared fields
        // and once to choose the premium flag.
        val cdata = createCommonTrackParams(context, pageType).apply {
            put("cor.section", "podcast")
            put("cor.subsection", subSection)
            put("cor.title", title)
            put("cor.content_type", "podcast")
            val finalPageType = compliantPageType(pageType)
            // "free" and "freemium" both contain "free", so both report "no"; only "postwall"
            // reports "si". An unknown type becomes "free" first and also reports "no".
            if (finalPageType.contains("free")) {
                put("cor.premium_content", "no")
            } else {
                put("cor.premium_content", "si")
            }
            put("cor.premium_wall", "no")
            put("cor.signature", author)
            put("cor.publication_date", publicationDate)
            put("cor.content_id", contentID)

        }
        val key = "COR/podcast/$subSection/$title"
        val webUrl = removeUriParameter(
            shareUrl
        )
        webUrl?.let {
            cdata["cor.web_url"] = it
        }
        Log.d(TAG, "trackPodcastEpisode: key=$key, cdata=$cdata")
        Analytics.trackState(key, cdata)
    }

    fun trackAudioNewsEpisode(
        title: String,
        author: String,
        publicationDate: String,
        contentID: String,
        shareUrl: String?,
        ctx: Context
    ) {
        // A null page type leaves "cor.pagetype" out of the shared fields for audio articles.
        val cdata = createCommonTrackParams(ctx, null).apply {
            put("cor.section", "podcast")
            put("cor.subsection", "audioarticoli")
            put("cor.title", title)
            put("cor.content_type", "audioarticolo")
            put("cor.signature", author)
            put("cor.publication_date", publicationDate)
            put("cor.content_id", contentID)
        }
        val key =
            "COR/podcast/audioarticoli/$title"
        val webUrl = removeUriParameter(
            shareUrl
        )
        webUrl?.let {
            cdata["cor.web_url"] = it
        }

        Log.d(TAG, "trackAudioNewsEpisode: key=$key, cdata=$cdata")

        Analytics.trackState(key, cdata)
    }

    fun trackPodcastGenericPage(context: Context, subSection: String) {
        val cdata = createCommonTrackParams(context, "free")
        cdata.apply {
            put("cor.section", "podcast")
            put("cor.subsection", subSection)
        }
        Analytics.trackState("COR/podcast/$subSection", cdata)
    }

    fun trackPodcastNotification(
        context: Context, notificationEnabled: Boolean, podcastName: String
    ) {
        // The shared fields first set "cor.pagetype" to "free", because "notifications" is not an
        // allowed page type. The put below then replaces it with "notifications".
        val cdata = createCommonTrackParams(context, "notifications").apply {
            put("cor.pagetype", "notifications")
            put("action.notifications_btn", "1")
            put("cor.notifications_btn_status", if (notificationEnabled) "ON" else "OFF")
            put("cor.notifications_label", "podcast|$podcastName")
        }
        Analytics.trackState("cor.notifications", cdata)
    }

    fun trackAudioNewsHomePage(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.section", "podcast")
            put("cor.subsection", "audioarticoli")
        }
        Log.d(
            TAG,
            "trackAudioNewsHomePage: key=COR/podcast/audioarticoli, cdata=$cdata"
        )

        Analytics.trackState(
            "COR/podcast/audioarticoli", cdata
        )
    }

    fun trackSavedContentPage(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.section", "podcast")
            put("cor.subsection", "libreria")
        }
        Log.d(
            TAG,
            "trackSavedContentPage: key=COR/podcast/libreria, cdata=$cdata"
        )

        Analytics.trackState("COR/podcast/libreria", cdata)
    }

    /* SEZIONE APP CAR */

    fun trackAppCarSearch(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.section", "appcar")
        }
        Log.d(TAG, "trackAppCarSearch: key=COR/appcar/risultati_ricerca, cdata=$cdata")
        Analytics.trackState("COR/appcar/risultati_ricerca", cdata)
    }

    fun trackAppCarConnection(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.section", "appcar")
        }
        Log.d(
            TAG,
            "trackAppCarConnection: key=COR/appcar/switch_connessione, cdata=$cdata"
        )
        Analytics.trackState("COR/appcar/switch_connessione", cdata)
    }

    fun trackAppCarHomePage(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.section", "appcar")
        }
        Log.d(TAG, "trackAppCarHomePage: key=COR/appcar/home, cdata=$cdata")
        Analytics.trackState("COR/appcar/home", cdata)
    }

    /**
     * Car-screen events carry no shared user fields. The key embeds the title and the action's
     * string form, while `action.value` fills the field.
     */
    fun trackAppCarAudioNewsEvent(
        title: String,
        firma: String? = null,
        pageName: String? = null,
        shareUrl: String? = null,
        action: AudioAction,
    ) {
        Log.d(
            TAG,
            "trackAppCarAudioNewsEvent: title=$title, firma=$firma, pageName=$pageName, shareUrl=$shareUrl, action=$action"
        )
        // When no page name is given, `createAppCarAudioNewsParams` sets a default page name;
        // signature and URL are added only when present.
        val cdata = createAppCarAudioNewsParams(title, firma, pageName, shareUrl).apply {
            put("action.audioarticolo", action.value)
        }
        Log.d(
            TAG,
            "trackAppCarAudioNewsEvent: key=COR/appcar/audioarticoli/$title/$action, cdata=$cdata"
        )

        Analytics.trackAction("COR/appcar/audioarticoli/$title/$action", cdata)
    }

    /**
     * Like the audio-news car event, but keyed by series and episode title.
     */
    fun trackAppCarPodcastEvent(
        serieTitle: String,
        episodeTitle: String,
        pageName: String? = null,
        action: AudioAction,
    ) {
        Log.d(
            TAG,
            "trackAppCarPodcastEvent: serieTitle=$serieTitle, episodeTitle=$episodeTitle, pageName=$pageName, action=$action"
        )
        val cdata = createAppCarAudioPodcastParams(serieTitle, episodeTitle, pageName).apply {
            put("action.podcast", action.value)
        }
        Log.d(
            TAG,
            "trackAppCarPodcastEvent: key=COR/appcar/podcast/$serieTitle/$episodeTitle/$action, cdata=$cdata"
        )

        Analytics.trackAction("COR/appcar/podcast/$serieTitle/$episodeTitle/$action", cdata)
    }

    // TRACKING PODCAST

    fun trackPodcastPlay(context: Context, seriesTitle: String, episodeTitle: String, autoplay: Boolean) {
        // The autoplay flag is sent as the string "true" or "false", not as a Boolean.
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.podcast_serie", seriesTitle)
            put("cor.podcast_episodio", episodeTitle)
            put("cor.podcast_autoplay", autoplay.toString())
            put("action.podcast", "play")
        }
        val key = "COR/podcast/$seriesTitle/$episodeTitle/play"
        Log.d(TAG, "trackPodcastPlay: key=$key, cdata=$cdata")
        Analytics.trackAction(key, cdata)
    }

    //AUDIO NEWS PLAY
    fun trackAudioNewsPlay(
        author: String,
        episodeTitle: String,
        url: String,
        context: Context
    ) {
        // The event fields are merged after the shared ones, so "cor.section" and the other keys
        // here override any shared values. Autoplay is always reported as true, as a Boolean.
        val cdata =
            createCommonTrackParams(context, "free").apply {
                putAll(
                    hashMapOf(
                        "cor.audioarticolo_firma" to author,
                        "cor.section" to "podcast",
                        "cor.subsection" to "audioarticoli",
                        "cor.audioarticolo_url" to url,
                        "cor.audioarticolo_page" to "COR/podcast/audioarticoli/$episodeTitle",
                        "cor.audioarticolo_titolo" to episodeTitle,
                        "cor.audioarticolo_autoplay" to true,
                        "action.audioarticolo" to "play"
                    )
                )
            }

        val key =
            "COR/podcast/audioarticoli/$episodeTitle/play"
        Log.d(
            TAG,
            "trackAudioNewsPlay: key=$key, cdata=$cdata"
        )
        Analytics.trackAction(key, cdata)
    }

    //AUDIO NEWS SAVE ACTION
    fun trackAudioNewsSave(
        author: String,
        episodeTitle: String,
        url: String,
        context: Context
    ) {
        // Same payload as the play event except that the action and key end in "salva".
        val cdata =
            createCommonTrackParams(context, "free").apply {
                putAll(
                    hashMapOf(
                        "cor.audioarticolo_firma" to author,
                        "cor.section" to "podcast",
                        "cor.subsection" to "audioarticoli",
                        "cor.audioarticolo_url" to url,
                        "cor.audioarticolo_page" to "COR/podcast/audioarticoli/$episodeTitle",
                        "cor.audioarticolo_titolo" to episodeTitle,
                        "cor.audioarticolo_autoplay" to true,
                        "action.audioarticolo" to "salva"
                    )
                )
            }

        val key =
            "COR/podcast/audioarticoli/$episodeTitle/salva"
        Log.d(
            TAG,
            "trackAudioNewsSave: key=$key, cdata=$cdata"
        )
        Analytics.trackAction(key, cdata)
    }

    /* BURGER MENU */

    fun trackHomePressed(context: Context) {
        // The top-bar home action uses the shared fields with page type "free" and is sent
        // directly as an action.
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.label_topbar", "home")
            put("action.click_topbar", "1")
        }
        Analytics.trackAction("COR/action-topbar", cdata)
    }

    /**
     * The current item id, when present, decides the section through the String mapping; otherwise
     * the selected bottom-bar tab is used.
     */
    fun trackBurgerMenuClick(ctx: Context, bottomNavbarSelectedItem: BottomNavbarSelectedItem, currentSelectedItemId: String?) {
        val sectionName = currentSelectedItemId?.getSectionName() ?: bottomNavbarSelectedItem.getSectionName()
        HashMap<String, Any>().apply {
            put("cor.section", sectionName)
            put("action.open_menu", "1")
        }.let {
            trackEvent(ctx,"COR/action-menu",it,AnalyticsConstant.TypeEvent.ACTION,"")
        }
    }

    fun trackMenuSectionClick(
        ctx: Context, bottomNavbarSelectedItem: BottomNavbarSelectedItem, labelVoceMenu: String, currentSelectedItemId: String?) {
        val cdata = HashMap<String, Any>().apply {
            val sectionName = currentSelectedItemId?.getSectionName() ?: bottomNavbarSelectedItem.getSectionName()
            put("cor.section", sectionName)

            // The menu label is lowercased with spaces turned into underscores; for example "Prima
            // Pagina" becomes "prima_pagina".
            put("cor.label_menu_app", labelVoceMenu.lowercase().replace(" ", "_"))
            put("action.click_menu", "1")
        }
        trackEvent(ctx,"COR/action-menu/voce_menu",cdata,AnalyticsConstant.TypeEvent.ACTION,"")
    }

    /**
     * The `when` covers each tab value without an else branch, so adding a tab value requires
     * adding its label here.
     */
    private fun BottomNavbarSelectedItem.getSectionName(): String {
        return when (this) {
            BottomNavbarSelectedItem.HOME -> "home"
            BottomNavbarSelectedItem.VIDEO -> "corriere-tv"
            BottomNavbarSelectedItem.NOTIFICATIONS -> "notifiche"
            BottomNavbarSelectedItem.EBOOK -> "ebook"
            BottomNavbarSelectedItem.GIOCHI -> "giochi"
            BottomNavbarSelectedItem.PODCAST -> "podcast"
        }
    }

    /**
     * Known tab ids map to fixed labels; any other id is lowercased with spaces replaced, so
     * "Esteri Mondo" becomes "esteri_mondo".
     */
    private fun String.getSectionName(): String {
        return when (this) {
            "tabs-portada" -> "home"
            "corriere-tv-tabs" -> "corriere-tv"
            "podcast-tabs" -> "podcast"
            "notifiche" -> this
            "ebook" -> this
            else -> {
                this.lowercase().replace(" ", "_")
            }
        }
    }

    /* LEMONDE DIALOG */

    fun trackLemondeDialogShow(context: Context) {
        // These dialog methods build the shared fields and then pass them through `trackEvent`,
        // which builds the shared fields again and merges this map on top. The values computed
        // first, including the timestamp, are the ones sent.
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.section", "gestione_accessi")
        }
        trackEvent(context, "COR/overlay_gestione_accessi", cdata, AnalyticsConstant.TypeEvent.STATE, "")
    }

    fun trackLemondeDialogKeepReading(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("action.accessi_contemporanei", "continua")
        }
        trackEvent(context, "COR/accessi_contemporanei_continua", cdata, AnalyticsConstant.TypeEvent.ACTION, "")
    }

    fun trackLemondeDialogDetails(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("action.accessi_contemporanei", "dettagli")
        }
        trackEvent(context, "COR/accessi_contemporanei_dettagli", cdata, AnalyticsConstant.TypeEvent.ACTION, "")
    }

    fun trackLemondeDialogChangePassword(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("action.accessi_contemporanei", "password")
        }
        trackEvent(context, "COR/accessi_contemporanei_password", cdata, AnalyticsConstant.TypeEvent.ACTION, "")
    }

    /**
     * Page name has a fixed default, and autoplay is always the string "true"; optional fields are
     * added only when non-null.
     */
    private fun createAppCarAudioNewsParams(
        title: String,
        firma: String?,
        pageName: String?,
        shareUrl: String?
    ): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("cor.section", "appcar")
            put("cor.audioarticolo_titolo", title)
            firma?.let { put("cor.audioarticolo_firma", it) }
            put("cor.audioarticolo_page", pageName ?: "COR/appcar/news")
            shareUrl?.let { put("cor.audioarticolo_url", it) }
            put("cor.audioarticolo_autoplay", true.toString())
        }
    }

    /**
     * Series and episode are nullable here, although the public caller always passes non-null
     * strings.
     */
    private fun createAppCarAudioPodcastParams(
        serieTitle: String?,
        episodeTitle: String?,
        pageName: String?,
    ): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("cor.section", "appcar")
            serieTitle?.let { put("cor.podcast_serie", it) }
            episodeTitle?.let { put("cor.podcast_episodio", it) }
            put("cor.podcast_page", pageName ?: "COR/appcar/podcast")
            put("cor.podcast_autoplay", true.toString())
        }
    }

    //AppCar error analytics

    fun trackAppCarError(context: Context) {
        val cdata = createCommonTrackParams(context, "free").apply {
            put("cor.section", "appcar")
        }
        Analytics.trackState("COR/appcar/messaggio_abbonamento", cdata)

    }

}
