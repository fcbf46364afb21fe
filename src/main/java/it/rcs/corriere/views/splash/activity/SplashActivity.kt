/*
 * Runs the app's launch sequence and then routes the user to the right first screen. onCreate
 * waits for the consent SDK, shows the consent dialog when consent must be collected, then starts
 * LiveRamp and hands control to SplashHelper with this activity as its callback. The session and
 * login callbacks lead into checkSubscriptions, which runs the cookie request, the in-app
 * subscription check, master configuration, the ad structure and the notification topics refresh
 * in turn. goToMainContainer then reads the launch intent, opens the matching screen and finishes
 * the splash. mSplashHelper is assigned only in initApp, so any path that uses it must run after
 * the consent and LiveRamp callbacks.
 */
package it.rcs.corriere.views.splash.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.utils.LanguageHelper
import io.didomi.sdk.Didomi
import it.rcs.corriere.configuration.entorno.StaticReferences
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.analititycs.LiveRampManager
import it.rcs.corriere.data.dto.ManageCookiesResponse
import it.rcs.corriere.data.dto.runa.GetUserDataRequest
import it.rcs.corriere.data.dto.runa.GetUserDataResponse
import it.rcs.corriere.data.dto.runa.LoginRequest
import it.rcs.corriere.data.dto.runa.LoginResponse
import it.rcs.corriere.data.dto.runa.LogoutRequest
import it.rcs.corriere.data.dto.runa.SocialLoginRequest
import it.rcs.corriere.data.dto.runa.StatusResponse
import it.rcs.corriere.data.manager.AdHelper
import it.rcs.corriere.data.manager.SignedUpClubManager
import it.rcs.corriere.data.parser.ParseDFPTask
import it.rcs.corriere.data.service.APIService
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.main.databinding.ActivitySplashBinding
import it.rcs.corriere.platform.app_linking.AppLinking
import it.rcs.corriere.platform.helpers.SplashHelper
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.platform.manager.PaywallManager
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.utils.topics.TopicsHelper
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.audio.view.activity.PodcastNotificationDetailActivity
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : AppCompatActivity(), SplashHelper.ActionCallback {
    /**
     * Service used for login and user-data calls; it is assigned in onCreate, and every use goes
     * through a safe call, so a null service skips the request without any error.
     */
    private var mLoginService: APIService? = null;

    private lateinit var binding: ActivitySplashBinding

    companion object {
        private val TAG = SplashActivity::class.java.simpleName
        /**
         * Format for one stored cookie string. For example, name rcsLogin, value abc, max-age 3600
         * and path / give rcsLogin="abc";Version=1;Max-Age=3600;Path=/. The width of 1 leaves
         * non-empty strings unchanged, and a null argument prints as "null".
         */
        private const val COOKIE_PATH = "%1s=\"%2s\";Version=1;Max-Age=%3s;Path=%4s"

        /**
         * True from onCreate until onDestroy, so other code can tell whether a splash instance is
         * currently alive.
         */
        var active = false
    }

    /**
     * Created in initApp; the login, logout and subscription paths call into it and throw if they
     * run before it is assigned.
     */
    lateinit var mSplashHelper: SplashHelper

    override fun onDestroy() {
        super.onDestroy()
        active = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyEdgeToEdgeIfNeeded()

        // This scope is not tied to the activity lifecycle, so the club lookup keeps running after
        // the splash finishes or is destroyed.
        CoroutineScope(Job() + Dispatchers.Main).launch {
            SignedUpClubManager.getSignedUpClub(this@SplashActivity)
        }

        mLoginService = ApiUtils.getSslService()
        active = true
        // Startup waits until the consent SDK is ready. Both branches end in initApp through the
        // LiveRamp callback, whatever status it reports, because the status and error are only
        // logged.
        Didomi.getInstance().onReady {
            // When consent is required, LiveRamp starts only from the dialog's callback, and the
            // return keeps the direct LiveRamp start below from also running.
            if(Didomi.getInstance().shouldConsentBeCollected()) {
                DidomiUtils.showDidomiDialog({
                    LiveRampManager.initLiveRamp {status, error ->
                        Log.d("LiveRamp", "LiveRamp: success = $status")
                        initApp()
                    }
                }, this)
                return@onReady
            }
            LiveRampManager.initLiveRamp {status, error ->
                Log.d("LiveRamp", "LiveRamp: success = $status")
                initApp()
            }
        }
    }

    private fun initApp() {
        // This activity is passed as the ActionCallback, which gives the helper a way to reach the
        // on* overrides at the bottom of this class.
        mSplashHelper = SplashHelper(this, this)
        mSplashHelper.initApp()
    }

    /**
     * Logs the stored user out on the server and then clears the local session. The stored user id
     * must not be null, because the double-bang throws on a missing value.
     */
    private fun logoutRequest(context: Context) {
        val loginTypeReceived = SessionData.getUserLoginType(context) ?: ""
        val logoutRequest = LogoutRequest("YOUR_APP_KEY", "MOCR", SessionData.getSessionId(context))
        ApiUtils.getSslService()!!.logoutPost(SessionData.getUserId(context)!!, logoutRequest).enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(call: Call<StatusResponse?>, response: Response<StatusResponse?>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.status != null) {
                        // Only status 0 counts as a server-side logout. STANDARD logins clear the
                        // session here, while any other type is handed to the helper, so the
                        // stored type must match a LoginType constant name or valueOf throws.
                        if (body.status == 0) {
                            if ("STANDARD" == loginTypeReceived) {
                                SessionData.logout(context)
                                checkSubscriptions()
                            } else {
                                mSplashHelper.logout(context, AnalyticsConstant.LoginType.valueOf(loginTypeReceived))
                            }
                        }
                    }
                } else {
                    // An HTTP error or a network failure still clears the local session and
                    // continues the startup chain, so the user ends up logged out locally either
                    // way.
                    SessionData.logout(context)
                    checkSubscriptions()
                }
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                Log.d("MainContainer", "onFailure: ")
                SessionData.logout(context)
                checkSubscriptions()
            }
        })
    }

    /**
     * Logs in again with the stored email and password; the result is handled by loginCallback
     * with the STANDARD type.
     */
    private fun standardLogin() {
        mLoginService?.let {
            val context: Context = this
            val call = it.loginPost("YOUR_APP_KEY", LoginRequest(SessionData.getUserEmail(context), SessionData.getUserPass(context)))
            call?.enqueue(loginCallback(AnalyticsConstant.LoginType.STANDARD))
        }
    }

    /**
     * The type string must be the exact name of a LoginType constant, or valueOf throws before any
     * request is made.
     */
    private fun socialLogin(type: String) {
        val loginTypeSocial: AnalyticsConstant.LoginType = AnalyticsConstant.LoginType.valueOf(type)
        val context: Context = this

        SessionData.getAccessToken(context).let {
            // Without a stored access token, no request is sent and nothing further runs from
            // here.
            if(!TextUtils.isEmpty(it)){
                mLoginService?.let { service ->
                    val call = service.socialLoginPost("YOUR_APP_KEY",SocialLoginRequest.builder(loginTypeSocial,it!!,context))
                    call?.enqueue(loginCallback(loginTypeSocial))
                }
            } else {
                Log.d(TAG,"No data user available")
            }
        }
    }

    /**
     * Builds the Retrofit callback shared by the standard and social logins, so both store the
     * session the same way and branch on the login type.
     */
    private fun loginCallback(loginType: AnalyticsConstant.LoginType): Callback<LoginResponse?> {
        return object : Callback<LoginResponse?> {
            override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.status != null) {
                        if (body.status == 0) {
                            // The email, password and token are taken back from storage, while the
                            // session id and user id come from the response. A response without a
                            // user stores the string "null" as the user id, because toString is
                            // called on a null value.
                            val applicationContext = applicationContext
                            val email = SessionData.getUserEmail(applicationContext)
                            val password = SessionData.getUserPass(applicationContext)
                            val token = SessionData.getAccessToken(applicationContext)
                            val sessionId = body.sessionId
                            val userId = body.user?.idUser.toString()
                            SessionData.login(applicationContext, email, password, token, loginType, sessionId, userId);
                            // GMAIL and HUAWEI logins go straight to the helper's subscription
                            // check. Every other type first fetches the user data in
                            // completeLogin, which then calls checkSubscriptions.
                            if (loginType.name == "GMAIL" || loginType.name == "HUAWEI") {
                                mSplashHelper.checkSubscriptions(loginType)
                            } else {
                                completeLogin(applicationContext)
                            }
                        }
                    }
                } else {
                    // A non-2xx login response drops the local session and still moves the startup
                    // on through checkSubscriptions.
                    val applicationContext = applicationContext
                    SessionData.logout(applicationContext)
                    checkSubscriptions()
                }
            }

            override fun onFailure(call: Call<LoginResponse?>, failure: Throwable) {}
        }
    }

    /**
     * Requests the session cookies for the stored user. Exactly one of onSuccess or onFailure
     * runs, either right away when the early check fails or later from the callback.
     */
    private fun manageCookie(context: Context,
                             onSuccess: () -> Unit,
                             onFailure: () -> Unit) {
        val idUser = SessionData.getUserId(context)
        val sessionId = SessionData.getSessionId(context)
        val prevSessionId = SessionData.getSessionId(context)

        // A missing user id or session id ends the request here, and onFailure runs synchronously.
        if (idUser == null || sessionId == null ||
            (!prevSessionId.isNullOrEmpty() && prevSessionId == sessionId)) {
            onFailure.invoke()
            return
        }

        // The session id is stored as the last one before the request is sent, so it is recorded
        // even if the cookie call then fails.
        SessionData.setLastSessionId(context, sessionId)

        // If getCookieService returns null, nothing is enqueued and neither callback is ever
        // invoked.
        ApiUtils.getCookieService()?.manageCookies(idUser, sessionId)?.enqueue(
            manageCookiesCallback(context, onSuccess, onFailure)
        )
    }

    /**
     * On a 2xx response, every returned cookie is turned into one COOKIE_PATH string, and the
     * whole set replaces the stored cookies before onSuccess runs.
     */
    private fun manageCookiesCallback(ctx: Context,
                                      onSuccess: () -> Unit,
                                      onFailure: () -> Unit) =
        object : Callback<ManageCookiesResponse> {
            override fun onResponse(
                call: Call<ManageCookiesResponse>,
                response: Response<ManageCookiesResponse>
            ) {
                if (response.isSuccessful) {
                    val cookies = mutableSetOf<String>()
                    val context = ctx

                    // The body must not be null on a successful response, because the double-bang
                    // throws on an empty body.
                    for (model in response.body()!!.cookies) {
                        val name = model.name
                        // The rcsLogin cookie, matched without regard to case, is also kept on its
                        // own with its value and max-age. A null value is stored as an empty
                        // string.
                        if (name != null && name.equals("rcsLogin", ignoreCase = true)) {
                            val value = model.value ?: ""
                            SessionData.setRcsLogin(context, value)
                            SessionData.setRcsLoginMaxage(context, model.maxage)
                        }
                        val cookiePath = String.format(
                            COOKIE_PATH,
                            model.name,
                            model.value,
                            model.maxage.toString(),
                            model.path
                        )
                        cookies.add(cookiePath)
                    }
                    // The strings are kept in a set, so two cookies that format to the same text
                    // are stored once.
                    SessionData.setCookies(ctx, cookies)
                    onSuccess.invoke()
                } else {
                    onFailure.invoke()
                }
            }

            override fun onFailure(call: Call<ManageCookiesResponse>, t: Throwable) {
                Log.e("ManageCookies", t.message ?: "")
                onFailure.invoke()
            }
        }

    /**
     * Fetches the profile for the stored session, then always continues with checkSubscriptions,
     * whether the call succeeds or fails. A null user id is sent as the text "null".
     */
    private fun completeLogin(context: Context) {
        val userId = SessionData.getUserId(context)
        val sessionId = SessionData.getSessionId(context)
        val userRequest = GetUserDataRequest("YOUR_APP_KEY", "MOCR", sessionId)

        mLoginService?.getUserData(userId.toString(), userRequest)?.enqueue(object : Callback<GetUserDataResponse?> {
            override fun onResponse(call: Call<GetUserDataResponse?>, response: Response<GetUserDataResponse?>) {
                // The user data is stored only when the response holds a user; the subscription
                // check follows either way.
                if (response.isSuccessful && response.body() != null && response.body()?.user != null) {
                    SessionData.setUserData(this@SplashActivity, response.body()!!)
                }
                checkSubscriptions()
            }

            override fun onFailure(call: Call<GetUserDataResponse?>, t: Throwable) {
                Log.e(TAG, "onFailure getUserData SplashActivity")
                checkSubscriptions()
            }
        })
    }

    /**
     * Prepares the master configuration and the ad structure, then loads the notification topics,
     * which leads on to the final navigation. The master is initialised only once; later calls go
     * straight to the ad-structure step.
     */
    private fun goToUEMaster() {
        if (!UEMaster.isInitialized()) {
            UEMaster.init(applicationContext, StaticReferences.getMasterUrl(this@SplashActivity),
                Utils.getAppVersionCode(applicationContext), LanguageHelper.getLanguage(
                    applicationContext), object : UEMaster.MasterInterface {
                    override fun onMasterInitialized() {
                        val pwManager = PaywallManager.getInstance()
                        // Once the master is ready, the paywall client, the replacement domains,
                        // the Facebook button flag and the subscription topics are set up before
                        // the ad structure is loaded.
                        pwManager.initPaywallClient(applicationContext)

                        Connections.setReplacementDomains(
                            UEMaster.getMaster(applicationContext).universalReplacementDomains
                        )

                        checkFacebookSigningActive()
                        TopicsFirebaseUtils.get().initSubscriptionTopics(applicationContext)

                        // Load DFP structure
                        AdHelper.checkAdsStructure(
                            applicationContext,
                            object : ParseDFPTask.ParseDFPTaskListener {
                                override fun onFinishLoadingStructure(isAdAvailable: Boolean?) {
                                    // Topics are loaded whatever isAdAvailable reports, so a
                                    // missing ad structure does not hold up navigation.
                                    loadNotificationTopics()
                                }
                            }
                        )
                    }

                    override fun onMasterError(errorMessage: String) {
                        Log.d("SplashActivity", "onMasterError: $errorMessage")
                    }
                })
        } else {
            // Load DFP structure
            if (AdHelper.isDFPStructureAvailable()) {
                // When the ad structure is already in memory, the reload is skipped and the flow
                // moves straight on to the topics.
                loadNotificationTopics()
            } else {
                AdHelper.checkAdsStructure(
                    this,
                    object : ParseDFPTask.ParseDFPTaskListener {
                        override fun onFinishLoadingStructure(isAdAvailable: Boolean?) {
                            loadNotificationTopics()
                        }
                    }
                )
            }
        }
    }

    /**
     * Copies the master's facebook_signin entry into the session, only when that key exists in the
     * edition configuration. Any exception while reading the configuration is printed and ignored.
     */
    private fun checkFacebookSigningActive() {
        if (UEMaster.isInitialized()) {
            try {
                UEMaster.getMaster(applicationContext)
                    .edition.configuration
                    ?.takeIf { it.containsKey("facebook_signin") }
                    ?.let {
                        // With a string value, "true" in any letter case turns the button on and
                        // any other text turns it off.
                        SessionData.setEnableFacebookButton(applicationContext, it["facebook_signin"]?.toBoolean())
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The refresh runs in the activity's lifecycle scope. Because navigation sits in finally,
     * goToMainContainer runs even when the refresh throws.
     */
    internal fun loadNotificationTopics() {
        lifecycleScope.launch {
            try {
                TopicsHelper.refreshTopicsAvailable(this@SplashActivity)
            } catch (e: Exception) {
                Log.e(TAG, "Error in loadNotificationTopics", e)
            } finally {
                goToMainContainer()
            }
        }
    }

    private fun goToMainContainer() {
        // The Nielsen static asset is tracked on every navigation, before the target screen is
        // chosen.
        AnalyticsTracker.get().trackStaticAssetNielsen()

        // Check if the Intent comes from web or push
        val intent = intent
        // Nullable, so a push without a link reads as "null" below instead of throwing.
        val data: Uri? = intent.data
        // Routing by link or push applies only when the intent carries extras; a launch without
        // extras takes the launcher branch below even if it has a data URI.
        if (intent != null && intent.extras != null) {

            // The intent is a push or a deep link, so we route it to the matching activity
            val extras = intent.extras
            // The checks below run in order and the first match wins: app-news deep link, catalog
            // name, upselling, podcast, series, URL with campaign, notifications page, vetrina
            // link, then the main container.
            val url = extras!!.getString(
                "url"
            )
            val fromInboxPage = extras.getBoolean(
                "from_inbox_page"
            )
            val internalCampaign = extras.getString(
                "internalCampaign"
            )
            val section = extras.getString(
                "temi"
            )
            val articleType = extras.getString(
                "articleType"
            )
            val catalogName = extras.getString(
                "catalogName"
            )
            val vertical = extras.getString(
                "section"
            )

            // Check if it is an app news link (DeepLink)
            if (data.toString().isNotEmpty() && data.toString().contains("newsportal.example/appnews/read/")) {

                // Parse the link
                val intentDetail = Intent(applicationContext, CMSSingleDetailActivity::class.java)
                // The article URL is built from the path query parameter of the deep link; if that
                // parameter is missing, the text "null" is appended.
                intentDetail.putExtra("arg_from", "notificaciones/0")
                intentDetail.putExtra(
                    "arg_url_cms_item",
                    "https://appservice.newsportal.example/news/" + data?.getQueryParameter("path")
                )
                // Clearing the task and starting a new one leaves the opened screen as the only
                // activity in its task, so Back does not return to the splash.
                intentDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intentDetail)
                finish()
                return
            }

            // check if it's a catalog notification
            if (!TextUtils.isEmpty(catalogName)) {
                // Any non-empty catalogName wins over every later check, including the podcast and
                // campaign URLs.
                val catalogActivityIntent = Intent(applicationContext, CarouselAbbonatiActivity::class.java)
                catalogActivityIntent.putExtra("catalogName", catalogName)
                catalogActivityIntent.putExtra("fromNotification", true)
                catalogActivityIntent.putExtra(
                    "extraPianoParam",
                    ""
                )
                startActivity(catalogActivityIntent)
                finish()
                return
            }

            // Check if it is an upselling notification
            if ("UPSELLING".equals(
                    articleType,
                    ignoreCase = true
                )
            ) {
                // The article type is compared without regard to case, so "upselling" and
                // "UPSELLING" both open the upselling catalog.
                val upsellingIntent = Intent(applicationContext, CarouselAbbonatiActivity::class.java)
                upsellingIntent.putExtra("IntentExtraKey_isUpsellingCatalog", true)
                startActivity(upsellingIntent)
                finish()
                return
            }

            // check if it's a podcast notification
            if (!TextUtils.isEmpty(url) &&
                "PODCAST".equals(
                    extras.getString(
                        "articleType"
                    ), ignoreCase = true
                )
            ) {
                // A podcast push needs both a URL and the PODCAST article type, and the same
                // detail screen is told the item kind through OpenPodcastItemType.
                val intentDetail = Intent(applicationContext, PodcastNotificationDetailActivity::class.java)
                intentDetail.putExtra(
                    "OpenPodcastItemType",
                    "PODCAST"
                )
                intentDetail.putExtra("url", url)
                startActivity(intentDetail)
                finish()
                return
            }

            // check if it's a series notification
            if (!TextUtils.isEmpty(url) &&
                "SERIES".equals(
                    extras.getString(
                        "articleType"
                    ), ignoreCase = true
                )
            ) {
                // A series push needs both a URL and the SERIES article type, and it opens the
                // same detail screen as a podcast.
                val intentDetail = Intent(applicationContext, PodcastNotificationDetailActivity::class.java)
                intentDetail.putExtra(
                    "OpenPodcastItemType",
                    "SERIES"
                )
                intentDetail.putExtra("url", url)
                startActivity(intentDetail)
                finish()
                return
            }

            // check if the fields of the url and internal campaign are valid
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(internalCampaign)) {
                // A push with both a URL and an internal campaign opens the article directly.
                val intentDetail = Intent(applicationContext, CMSSingleDetailActivity::class.java)
                intentDetail.putExtra("arg_from", "notificaciones/0")
                intentDetail.putExtra("from_inbox_page", fromInboxPage)
                intentDetail.putExtra("arg_url_cms_item", url)
                // The campaign is passed on only when the push was not opened from the inbox page.
                if (!fromInboxPage) {
                    intentDetail.putExtra(
                        "key_internal_campaign",
                        internalCampaign
                    )
                }
                intentDetail.putExtra(
                    "key_push_sections",
                    section
                )
                intentDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intentDetail)
                finish()
                return
            }

            // check if it's the notifications page link
            if (data.toString() == "https://www.newsportal.example/notifications") {
                // Only an exact match of the whole link opens the main container on the
                // notifications page.
                val mactCont = Intent(applicationContext, MainContainerActivity::class.java)
                mactCont.putExtra("navigateToNotifications", true)
                mactCont.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(mactCont)
                finish()
                return
            }

            // new catalog notification channel
            if (data != null && data.toString().contains("https://www.newsportal.example/vetrina")) {
                val intentDetail = Intent(applicationContext, CarouselAbbonatiActivity::class.java)
                // The bare vetrina link opens the catalog with no extras. A longer link passes
                // what follows the vetrina path and its slash, so a link ending in /vetrina/abc
                // passes "abc". A link without that slash is passed whole.
                if (data.toString() != "https://www.newsportal.example/vetrina") {
                    intentDetail.putExtra(
                        "vetrina_custom_param",
                        data.toString().removePrefix("https://www.newsportal.example/vetrina/")
                    )
                    intentDetail.putExtra("fromNotification", true)
                }

                startActivity(intentDetail)
                finish()
                return
            }

            // otherwise open the main container, optionally on the requested section
            val mainIntent = Intent(applicationContext, MainContainerActivity::class.java)
            // The extra named section comes from the push key "section", while the "temi" key
            // feeds key_push_sections above.
            if (!TextUtils.isEmpty(vertical)) {
                mainIntent.putExtra("section", vertical)
            }

            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mainIntent)
            finish()
        } else {
            // Goes from the launcher
            var onBoardingShowed = PersistentData.getParam(
                this@SplashActivity, "ON_BOARDING_SHOWED"
            )

            // Onboarding is shown while the stored flag is null or empty. This launch is started
            // without the clear-task flags, and finish removes the splash.
            if (onBoardingShowed == null || onBoardingShowed.isEmpty()) {
                startActivity(Intent(this@SplashActivity, OnBoardingActivity::class.java))
            } else {
                startActivity(Intent(this@SplashActivity, MainContainerActivity::class.java))
            }
            finish()
        }
    }

    /**
     * Runs the in-app subscription check after the cookie request. Success and failure pass the
     * same lambda, so the cookie outcome does not change what follows: the master setup and the
     * AppLinking lookup on this activity's launch intent.
     */
    internal fun checkSubscriptions() {
        manageCookie(this,
            onSuccess = {
                InAppManager.get().checkSubscriptions(this, lifecycleScope, {
                    goToUEMaster()
                    AppLinking.get().getLink(this, intent)
                })
            },
            onFailure = {
                InAppManager.get().checkSubscriptions(this, lifecycleScope, {
                    goToUEMaster()
                    AppLinking.get().getLink(this, intent)
                })
            })
    }

    /**
     * The ActionCallback overrides give SplashHelper access to the private steps of this
     * activity's startup chain.
     */
    override fun onGoToUEMaster() {
        goToUEMaster()
    }

    override fun onCheckSubscription() {
        checkSubscriptions()
    }

    /**
     * Cookies are requested and stored, but both callbacks are empty, so no further step starts
     * from here.
     */
    override fun onManageCookie() {
        manageCookie(
            applicationContext,
            onSuccess = { },
            onFailure = { }
        )
    }

    override fun onCompleteLogin() {
        completeLogin(applicationContext)
    }

    /**
     * Clears the local session and then continues the startup through checkSubscriptions.
     */
    override fun onLogoutResult(context: Context) {
        SessionData.logout(context)
        checkSubscriptions()
    }

    /**
     * VANILLA_ICE_CREAM is API 35, so edge-to-edge drawing and the inset adjustment on the root
     * view apply only from that level up.
     */
    fun applyEdgeToEdgeIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }
}
