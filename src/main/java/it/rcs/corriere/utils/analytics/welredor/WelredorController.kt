/*
 * Reports page views of sections and articles to the Welredor SDK, and does nothing while the
 * is_welredor_active remote config flag is off. A shared instance from getInstance creates the SDK
 * client once. Each public tracker call normalises the section and page type, refreshes the user
 * identity if consent allows and builds the event properties with the builder extensions. It then
 * starts a PageTracker and hands it to a WelredorLifeCycle observer on the caller's Lifecycle,
 * which pauses, resumes and closes it. The welredor field is the only state the calls share.
 */
package it.rcs.corriere.utils.analytics.welredor

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.welredor.android.Alias
import com.welredor.android.EventProperties
import com.welredor.android.PageTracker
import com.welredor.android.Welredor
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem
import io.didomi.sdk.Didomi
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigKey
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigSingleton
import java.util.UUID

class WelredorController private constructor(private val appContext: Context ) {

    private val TAG = "WelredorController"

    /**
     * The Welredor workspace ID.
     */
    private val WORKSPACE_ID = "00000000-0000-0000-0000-000000000000"
    /**
     * The Welredor API key.
     */
    private val API_KEY        = "00000000-0000-0000-0000-000000000000"
    companion object {
        /**
         * Didomi vendor id whose global consent decides whether setIdentity sends the login alias.
         */
        val CONSENT_ID = "360"

        @Volatile
        private var INSTANCE: WelredorController? = null

        /**
         * Creates the controller on the first call only; later calls return that same instance and
         * do not use their context argument.
         */
        fun getInstance(context: Context): WelredorController {
            if(INSTANCE==null){
                INSTANCE = WelredorController(context)
            }
            return INSTANCE!!
        }
    }

    var welredor: Welredor? = null
        private set

    init {
        try {
            val workspaceId = UUID.fromString(WORKSPACE_ID)
            val apiKey = UUID.fromString(API_KEY)
            // Only the application context is handed to the SDK, so no Activity is held by it. If
            // this fails, welredor stays null and every tracking call below does nothing.
            welredor = Welredor(appContext.applicationContext, workspaceId, apiKey)
        } catch (e: IllegalAccessException) {
            Log.e(TAG, e.toString())
        }

    }

    /**
     * Runs on every page track, so the login alias is sent from the first tracked page after
     * consent is given; if Didomi is not ready or the vendor is missing from the enabled list,
     * nothing is sent.
     */
    private fun setIdentity() {
        // Identify the user by login id once the Welredor vendor has consent
        if (Didomi.getInstance().isReady && Didomi.getInstance().userStatus.vendors.global.enabled.contains(
                CONSENT_ID)) {

            val aliases = listOf(
                Alias.create("LoginId", SessionData.getRunaId(appContext))
            )

            welredor?.setIdentity(aliases)
            Log.d(TAG, "SetIdentity $aliases")
        }
    }

    /**
     * Every event gets ISP, geo and user info; the Watson classification group is added only when
     * isWatsonNeeded is true, which pageTrackerArticle passes and pageTrackerSection does not.
     */
    private fun buildMainEventProps(context: Context, isWatsonNeeded: Boolean) : EventProperties.Builder{
        var mBuilder = EventProperties.Builder()
            .with("isp_info", EventProperties.ISP_INFO)
            .with("geo_info", EventProperties.GEO_INFO)
        if (isWatsonNeeded){
            mBuilder = mBuilder.withWatson()
        }
        return mBuilder.withUserInfo(context)
    }

    /**
     * "portada" becomes "homepage" in both cases; any other value becomes "home-sezione" for
     * sections and stays unchanged for articles.
     */
    private fun parsePageType(pageType: String, isSection: Boolean) : String{
        return if(pageType == "portada"){
            "homepage"
        }else{
            if(isSection){
                "home-sezione"
            }else{
                pageType
            }
        }
    }

    private fun parseSectionName(sectionName: String) : String{
        return if(sectionName == "portada"){
            "homepage"
        }else{
            sectionName
        }
    }

    /**
     * Builds the property set and starts tracking. Example: section "portada", subsections
     * ["a","b"] and article "x" give section_lv1 "homepage", section_chain "COR/homepage/a/b",
     * name "COR/homepage/a/b/x", section_lv2 "a" and section_lv3 "b".
     */
    private fun buildTrackerProps(mSectionName: String, subSectionName: List<String>?, mPageType: String,
                                  isWatsonNeeded: Boolean, isSection: Boolean, articleName: String? = null,
                                  authorName: String? = null): PageTracker? {

        val sectionName = parseSectionName(mSectionName)
        val sectionTitle = sectionName
        val pageType = parsePageType(mPageType,isSection)

        setIdentity()

        val sectionChain = "COR/$sectionName${if (subSectionName.isNullOrEmpty()) "" else subSectionName.joinToString("") { "/$it" }}"
        val pageName = if (articleName.isNullOrEmpty()) sectionChain else "$sectionChain/$articleName"

        var trackProps = buildMainEventProps(appContext, isWatsonNeeded)
            .withDatalakeTimestamp()
            .withDeviceTypeProp(appContext)
            .with("section_lv1", sectionName)
            .with("section_chain", sectionChain)
            .with("name", pageName)
            .with("url_path_1", sectionName)
            .with("type", pageType)
        // Subsection levels start at 2 because level 1 is the section itself; index is raised
        // before each use, so the first subsection gets 2.
        if (!subSectionName.isNullOrEmpty()){
            var index = 1
            subSectionName.forEach {
                index += 1
                trackProps = trackProps.with("section_lv$index", it).with("url_path_$index", it)
            }
        }
        if (!authorName.isNullOrEmpty()){
            trackProps = trackProps.with("article_author", authorName)
        }

        // Falls back to the last subsection only when there are two or more, so ["a"] titles the
        // page with the section name and ["a","b"] titles it "b".
        val title = articleName ?: if (subSectionName != null && subSectionName.size > 1) subSectionName.last() else sectionTitle

        // Returns null when the SDK was not created; WelredorLifeCycle accepts null.
        return welredor?.trackPage(eventProperties = trackProps.build(), title = title, url = Uri.parse(pageName))
    }

    fun pageTrackerSection(lifecycle: Lifecycle, sectionName: String, subSectionName: List<String>? = null){
        if (!RemoteConfigSingleton.getBoolean(RemoteConfigKey.is_welredor_active)){
            return
        }
        // The section name is also passed as the page type, with isSection true, so the type is
        // always "homepage" or "home-sezione".
        val pageTracker = buildTrackerProps(sectionName, subSectionName, sectionName, false, true)
        // add lifecycle callbacks
        val myObserver = WelredorLifeCycle(lifecycle, pageTracker)
        // The observer removes itself on destroy, so it stays registered only as long as the
        // screen's lifecycle.
        lifecycle.addObserver(myObserver)
        Log.d(TAG,"PageTrackerSection sectionName: $sectionName | subSectionName: $subSectionName")

    }

    fun pageTrackerArticle(lifecycle: Lifecycle, articleName: String, authorName: ArrayList<FirmaItem>, sectionName: String, subSectionName: List<String>?, contentType: String){
        if (!RemoteConfigSingleton.getBoolean(RemoteConfigKey.is_welredor_active)){
            return
        }
        // Only the first author is reported; with no authors the empty string is dropped in
        // buildTrackerProps and no article_author is sent.
        var articleAuthor: String? = ""
        if(authorName.size >0){
            articleAuthor = authorName[0].name
        }
        val pageTracker = buildTrackerProps(sectionName, subSectionName, contentType, true, false, articleName, articleAuthor)
        // add lifecycle callbacks
        val myObserver = WelredorLifeCycle(lifecycle, pageTracker)
        lifecycle.addObserver(myObserver)
        Log.d(TAG,"PageTrackerArticle articleName: $articleName | authorName: $authorName | sectionName: $sectionName | subSectionName: $subSectionName | contentType: $contentType")
    }
}
