/*
 * Holds the app-level Koin setup: endpoint defaults that can be changed in AppEndpoints, fixed
 * vendor values, the property map built by koinProperties, a connectivity check and the appModule
 * bindings. Each reader takes an endpoint's value only when it reads it. So overrides must come
 * before koinProperties is called and before any single or ViewModel that reads an endpoint is
 * first resolved. Singles are built once, on first lookup. Factories are built anew on every
 * lookup, and viewModel entries once per ViewModel owner. Their get() arguments come from this
 * module or from other loaded Koin modules.
 */
package it.rcs.corriere.di

import it.rcs.corriere.core.adv.liveramp.config.LiveRampConfig
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.pm.PackageInfoCompat
import it.rcs.corriere.auth.social.google.GoogleSocialAuthProvider
import it.rcs.corriere.core.adobe.AdobeConfig
import it.rcs.corriere.core.audioplayer.config.AudioHttpConfig
import it.rcs.corriere.core.common.video.VideoPlayerLauncher
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuthHolder
import it.rcs.corriere.core.data.auth.datasource.AuthSessionDataStore
import it.rcs.corriere.core.data.auth.datasource.DeleteAccountRemoteDataSource
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.auth.provider.SocialAuthProviderStub
import it.rcs.corriere.core.data.auth.repository.AuthRepositoryImpl
import it.rcs.corriere.core.data.auth.repository.AuthSessionRepositoryImpl
import it.rcs.corriere.core.data.onboarding.datasource.OnboardingLocalDataSource
import it.rcs.corriere.core.data.onboarding.datasource.OnboardingPreferenceDataStore
import it.rcs.corriere.core.data.onboarding.repository.OnboardingRepositoryImpl
import it.rcs.corriere.core.data.readingprogress.datasource.ReadingProgressLocalDataSource
import it.rcs.corriere.core.data.readingprogress.holder.ContinueReadingDismissStateHolder
import it.rcs.corriere.core.data.readingprogress.holder.DefaultReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.data.readingprogress.repository.ReadingProgressRepositoryImpl
import it.rcs.corriere.core.data.theme.ThemeStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthConfig
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.auth.repository.AuthSessionRepository
import it.rcs.corriere.core.domain.auth.repository.SocialAuthProvider
import it.rcs.corriere.core.domain.network.NetworkMonitor
import it.rcs.corriere.core.domain.onboarding.repository.OnboardingRepository
import it.rcs.corriere.core.domain.onboarding.usecase.ClearCompletedStepsUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.CompleteOnboardingUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.GetCompletedStepsUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.GetOnboardingConfigVersionUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.HasAppLaunchedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.IsOnboardingCompletedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.MarkStepCompletedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.SetAppLaunchedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.SetOnboardingConfigVersionUseCase
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.readingprogress.holder.ReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.domain.readingprogress.repository.ReadingProgressRepository
import it.rcs.corriere.core.domain.settings.usecase.GetVisibleSettingsItemsUseCase
import it.rcs.corriere.core.inapp.config.InAppConfig
import it.rcs.corriere.core.inapp.config.ServicePaths
import it.rcs.corriere.core.nielsen.NielsenAppMetadata
import it.rcs.corriere.core.nielsen.NielsenConfig
import it.rcs.corriere.core.piano.composer.PianoAppConstants
import it.rcs.corriere.core.piano.composer.PianoCustomVariablesBuilder
import it.rcs.corriere.core.piano.config.PianoConfig
import it.rcs.corriere.core.piano.config.PianoConfigFactory
import it.rcs.corriere.core.piano.customvariables.config.CustomVariablesConfig
import it.rcs.corriere.core.piano.usermanager.config.UserManagerConfig
import it.rcs.corriere.core.common.consent.DidomiConfig
import it.rcs.corriere.core.runa.config.RunaConfig
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerConfig
import it.rcs.corriere.internalwebview.InternalWebViewViewModel
import it.rcs.corriere.R
import it.rcs.corriere.main.BuildConfig
import it.rcs.corriere.memory.AppMemoryPressureSignal
import it.rcs.corriere.core.adv.memory.MemoryPressureSignal
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.PianoShowcaseTagResolver
import it.rcs.corriere.piano.PianoShowcaseViewModel
import it.rcs.corriere.settings.SettingsViewModel
import it.rcs.corriere.settings.accessinfo.AccessInfoViewModel
import it.rcs.corriere.settings.deleteaccount.DeleteAccountViewModel
import it.rcs.corriere.settings.subscriptiondetail.SubscriptionDetailViewModel
import it.rcs.corriere.settings.support.SupportEmailInfoProvider
import it.rcs.corriere.settings.support.SupportEmailInfoProviderImpl
import it.rcs.corriere.settings.usecase.RestoreSubscriptionUseCase
import it.rcs.corriere.settings.version.AppVersionProvider
import it.rcs.corriere.settings.version.AppVersionProviderImpl
import it.rcs.corriere.shell.ActiveBottomTabStateHolder
import it.rcs.corriere.shell.MainShellViewModel
import it.rcs.corriere.shell.SectionUrlResolver
import it.rcs.corriere.shell.UserLocalUrlResolver
import it.rcs.corriere.splash.SplashViewModel
import it.rcs.corriere.video.AppVideoPlayerLauncherImpl
import com.google.firebase.FirebaseApp
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.notifications.config.BlueshiftConfig
import it.rcs.corriere.core.notifications.config.FirebaseInstanceConfig
import kotlinx.coroutines.flow.StateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Same qualifier as the `appScope` CoroutineScope registered in the subscription data module.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"

/**
 * The app's own endpoints, as the code names them. The start command and the tests point them
 * at the local replacement servers through [AppEndpoints.override].
 */
object AppEndpoints {
    /** Master config JSON; `%s` is the environment ("prod"), as in the older configuration. */
    private const val MASTER_URL_TEMPLATE =
        "https://www.newspaper.example/AppNews/and/%s/config/v9/master.json"

    /**
     * Formatted once, at object initialisation, by putting BuildConfig.ENVIRONMENT in place of %s;
     * with "prod" the path segment becomes "prod". Later reads see whatever override last
     * assigned.
     */
    var masterUrl: String = MASTER_URL_TEMPLATE.format(BuildConfig.ENVIRONMENT)
    /**
     * These are read from BuildConfig, so each build variant can start with its own host. They
     * change only through override.
     */
    var userManagerBaseUrl: String = BuildConfig.BASE_URL_USER_MANAGER
    var appCarAudioBaseUrl: String = BuildConfig.BASE_URL_AUDIO_NEWS
    var manageCookiesBaseUrl: String = BuildConfig.BASE_URL_MANAGE_COOKIES
    var podcastSeriesDetailBaseUrl: String = BuildConfig.BASE_URL_PODCAST
    /**
     * Unlike the BuildConfig-backed fields above, these defaults are fixed strings and are the
     * same in every build variant.
     */
    var videoPositionBaseUrl: String = "https://video.newsroom.example/"
    var runaBaseUrl: String = "https://accounts.newsroom.example/"
    var inAppBaseUrl: String = "https://services.publisher.example/"
    var appNewsV2BaseUrl: String = "https://appnews.news.example/v2"
    /**
     * This field has no override key of its own. It changes only with USER_MANAGER_BASE_URL, which
     * sets it and userManagerBaseUrl to the same value.
     */
    var savedContentBaseUrl: String = "https://user-manager.example/"
    var verticalVideoPlaylistBaseUrl: String = "https://api-video.publisher.example"
    /** The ad configuration's URL; null: the ad module's own production URL. */
    var advConfigUrl: String? = null
    /** The content recommendations' widget endpoint; null: the network module's own URL. */
    var cxenseWidgetEndpointUrl: String? = null

    /**
     * Replaces every base URL whose key is in [values]. Keys are the Koin property names
     * ([koinProperties]) plus `MASTER_URL`, `RUNA_BASE_URL`, `INAPP_BASE_URL`,
     * `APP_NEWS_V2_BASE_URL` and `VERTICAL_VIDEO_PLAYLIST_BASE_URL`; `USER_MANAGER_BASE_URL` also
     * sets the saved-content base.
     */
    fun override(values: Map<String, String>) {
        // Every value in the map, whatever its key, is added to DeepLinkHosts.settingBaseUrls,
        // even one whose key none of the lines below reads. This happens before any field is
        // assigned.
        DeepLinkHosts.settingBaseUrls += values.values
        // A key missing from the map leaves its field unchanged. For example, a map holding only
        // RUNA_BASE_URL replaces just runaBaseUrl. A key that is present is assigned exactly as
        // given, with no check of its form.
        values["MASTER_URL"]?.let { masterUrl = it }
        values["USER_MANAGER_BASE_URL"]?.let { userManagerBaseUrl = it; savedContentBaseUrl = it }
        values["APP_CAR_AUDIO_BASE_URL"]?.let { appCarAudioBaseUrl = it }
        values["MANAGE_COOKIES_BASE_URL"]?.let { manageCookiesBaseUrl = it }
        values["PODCAST_SERIES_DETAIL_BASE_URL"]?.let { podcastSeriesDetailBaseUrl = it }
        values["VIDEO_POSITION_BASE_URL"]?.let { videoPositionBaseUrl = it }
        values["RUNA_BASE_URL"]?.let { runaBaseUrl = it }
        values["INAPP_BASE_URL"]?.let { inAppBaseUrl = it }
        values["APP_NEWS_V2_BASE_URL"]?.let { appNewsV2BaseUrl = it }
        values["VERTICAL_VIDEO_PLAYLIST_BASE_URL"]?.let { verticalVideoPlaylistBaseUrl = it }
        // The two nullable fields can be set here but are never set back to null. While they stay
        // null, koinProperties leaves their keys out of the property map through listOfNotNull.
        values["ADV_CONFIG_URL"]?.let { advConfigUrl = it }
        values["CXENSE_WIDGET_ENDPOINT_URL"]?.let { cxenseWidgetEndpointUrl = it }
    }
}

/**
 * Vendor keys and ids. Placeholders: the real values are not part of the sources.
 */
private object VendorKeys {
    /**
     * This one value reaches three places: the INAPP_APP_ID Koin property, PianoAppConstants.appId
     * and the single qualified as named("appId").
     */
    const val INAPP_APP_ID = "INAPP_APP_ID_PLACEHOLDER"
    /**
     * In this file the value leaves only through the WEBVIEW_COOKIE_SECRET Koin property.
     */
    const val WEBVIEW_COOKIE_SECRET = "WEBVIEW_COOKIE_SECRET_PLACEHOLDER"
    const val RUNA_APP_ID = "RUNA_APP_ID_PLACEHOLDER"
    const val RUNA_PROVIDER_ID = "RUNA_PROVIDER_ID_PLACEHOLDER"
    const val GOOGLE_OAUTH_APPLICATION_ID = "GOOGLE_OAUTH_APPLICATION_ID_PLACEHOLDER"
    const val GOOGLE_OAUTH_PROVIDER_ID = "GOOGLE_OAUTH_PROVIDER_ID_PLACEHOLDER"
    const val FACEBOOK_OAUTH_APPLICATION_ID = "FACEBOOK_OAUTH_APPLICATION_ID_PLACEHOLDER"
    const val FACEBOOK_OAUTH_PROVIDER_ID = "FACEBOOK_OAUTH_PROVIDER_ID_PLACEHOLDER"
    const val PIANO_AID = "PIANO_AID_PLACEHOLDER"
    const val DIDOMI_API_KEY = "DIDOMI_API_KEY_PLACEHOLDER"
    const val DIDOMI_NOTICE_ID = "DIDOMI_NOTICE_ID_PLACEHOLDER"
    const val NIELSEN_APP_ID = "NIELSEN_APP_ID_PLACEHOLDER"
    const val NIELSEN_SF_CODE = "dcr"
    const val ADOBE_ENVIRONMENT_FILE_ID = "ADOBE_ENVIRONMENT_FILE_ID_PLACEHOLDER"
    const val APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY_PLACEHOLDER"
    const val BLUESHIFT_API_KEY = "BLUESHIFT_API_KEY_PLACEHOLDER"
    // A placeholder in the numeric form the LiveRamp config accepts.
    const val LIVERAMP_PLACEMENT_ID = "0"
}

/** Application name sent to the audio CDN, Piano and Nielsen. */
private const val APP_NAME = "AppNews"

/**
 * Koin properties read with `getProperty` by the feature modules. Loaded by the Application class
 * before the modules resolve anything.
 */
fun koinProperties(context: Context): Map<String, Any> = mapOf(
    "IS_DEBUG" to BuildConfig.DEBUG.toString(),
    "USER_MANAGER_BASE_URL" to AppEndpoints.userManagerBaseUrl,
    "APP_CAR_AUDIO_BASE_URL" to AppEndpoints.appCarAudioBaseUrl,
    "VIDEO_POSITION_BASE_URL" to AppEndpoints.videoPositionBaseUrl,
    "PODCAST_SERIES_DETAIL_BASE_URL" to AppEndpoints.podcastSeriesDetailBaseUrl,
    "MANAGE_COOKIES_BASE_URL" to AppEndpoints.manageCookiesBaseUrl,
    "INAPP_APP_ID" to VendorKeys.INAPP_APP_ID,
    "WEBVIEW_COOKIE_SECRET" to VendorKeys.WEBVIEW_COOKIE_SECRET,
    "APP_BUILD" to appVersionCode(context).toString(),
) + listOfNotNull(
    AppEndpoints.advConfigUrl?.let { "ADV_CONFIG_URL" to it },
    AppEndpoints.cxenseWidgetEndpointUrl?.let { "CXENSE_WIDGET_ENDPOINT_URL" to it },
)

/** The installed version code (from the manifest). */
private fun appVersionCode(context: Context): Long =
    PackageInfoCompat.getLongVersionCode(
        context.packageManager.getPackageInfo(context.packageName, 0),
    )

/** The installed version name (from the manifest); empty when the manifest names none. */
private fun appVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

/**
 * Connectivity probe backed by [ConnectivityManager]: online when the active network reports
 * internet capability.
 */
class ConnectivityNetworkMonitor(private val context: Context) : NetworkMonitor {
    // Queries the system on each call and caches nothing, so two calls a moment apart can differ.
    override fun isOnline(): Boolean {
        // Every missing link returns false: no ConnectivityManager service, no active network, or
        // no capabilities for that network.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        // Only the internet capability is read. Transport type and metering play no part in the
        // answer.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

/**
 * Bindings that no feature module provides: app-level ViewModels, shared state holders,
 * config objects and the app-level implementations of domain interfaces.
 */
val appModule = module {
    // ─── Config objects ─────────────────────────────────────────────────────
    single {
        // The four OAuth ids are fixed at first lookup. AuthRepositoryImpl below receives this
        // same instance through authConfig = get().
        AuthConfig(
            googleOAuthApplicationId = VendorKeys.GOOGLE_OAUTH_APPLICATION_ID,
            googleOAuthProviderId = VendorKeys.GOOGLE_OAUTH_PROVIDER_ID,
            facebookOAuthApplicationId = VendorKeys.FACEBOOK_OAUTH_APPLICATION_ID,
            facebookOAuthProviderId = VendorKeys.FACEBOOK_OAUTH_PROVIDER_ID,
        )
    }
    // The base URL is copied from AppEndpoints when this single is first resolved. An override
    // made after that does not reach the RunaConfig instance.
    single {
        RunaConfig(
            baseUrl = AppEndpoints.runaBaseUrl,
            appId = VendorKeys.RUNA_APP_ID,
            providerId = VendorKeys.RUNA_PROVIDER_ID,
        )
    }
    // isProduction is the inverse of the debug flag: a debug build gets false and a release build
    // gets true.
    single<PianoConfig> {
        PianoConfigFactory.create(
            aid = VendorKeys.PIANO_AID,
            isProduction = !BuildConfig.DEBUG,
        )
    }
    // The package manager is queried at construction. The Long version code becomes its decimal
    // string, so 1234 gives "1234". appVersion is empty when the manifest names no version.
    single {
        PianoAppConstants(
            appId = VendorKeys.INAPP_APP_ID,
            buildId = appVersionCode(androidContext()).toString(),
            appVersion = appVersionName(androidContext()),
        )
    }
    // CustomVariablesConfig and InAppConfig both take inAppBaseUrl, so INAPP_BASE_URL moves them
    // together. UserManagerConfig follows USER_MANAGER_BASE_URL instead.
    single { CustomVariablesConfig(baseUrl = AppEndpoints.inAppBaseUrl) }
    single { UserManagerConfig(baseUrl = AppEndpoints.userManagerBaseUrl) }
    single { DidomiConfig(apiKey = VendorKeys.DIDOMI_API_KEY, noticeId = VendorKeys.DIDOMI_NOTICE_ID) }
    // The sources hold no InApp service paths: every call goes to the InApp host and fails, so the
    // subscription stays unpaid.
    single {
        InAppConfig(
            inAppHost = AppEndpoints.inAppBaseUrl,
            deviceManagerHost = AppEndpoints.inAppBaseUrl,
            services = ServicePaths(
                catalog = "", catalogByName = "", checkSubscription = "", extendSubscription = "",
                swgRestoreEntitlements = "", getDevices = "", resetDevices = "",
                getDevicesByAppCategory = "", myDevice = "", deviceDisconnect = "",
                deviceDisconnectAll = "", deviceResetByAppCategory = "", deviceLogout = "",
                sendActivationEmail = "",
            ),
        )
    }
    single { LiveRampConfig(placementId = VendorKeys.LIVERAMP_PLACEMENT_ID, origin = "app://${BuildConfig.APPLICATION_ID}") }
    single { NielsenConfig(appId = VendorKeys.NIELSEN_APP_ID, sfCode = VendorKeys.NIELSEN_SF_CODE) }
    // Uses the same APP_NAME as AudioHttpConfig. Debug state comes from BuildConfig, not from a
    // runtime check.
    single {
        NielsenAppMetadata(
            appName = APP_NAME,
            appVersion = appVersionName(androidContext()),
            isDebugBuild = BuildConfig.DEBUG,
        )
    }
    single {
        AdobeConfig(
            environmentFileId = VendorKeys.ADOBE_ENVIRONMENT_FILE_ID,
            isDebugLoggingEnabled = BuildConfig.DEBUG,
        )
    }
    single {
        AppsFlyerConfig(
            devKey = VendorKeys.APPSFLYER_DEV_KEY,
            isDebugLoggingEnabled = BuildConfig.DEBUG,
        )
    }
    // Holds the same application name and version name that the Nielsen metadata receives.
    single { AudioHttpConfig(appName = APP_NAME, appVersion = appVersionName(androidContext())) }
    // The app icon and the large notification icon are the same mipmap. The small icon is a
    // separate drawable.
    single {
        BlueshiftConfig(
            apiKey = VendorKeys.BLUESHIFT_API_KEY,
            appIconResId = R.mipmap.ic_loggato,
            smallIconResId = R.drawable.ic_notif,
            largeIconResId = R.mipmap.ic_loggato,
        )
    }
    // The key of the Firebase app that the google-services values start.
    single { FirebaseInstanceConfig(apiKey = FirebaseApp.getInstance().options.apiKey) }
    // A plain String single, so it can only be resolved with the qualifier, as
    // get(named("appId")). The value is the same as the INAPP_APP_ID Koin property.
    single(named("appId")) { VendorKeys.INAPP_APP_ID }
    // No basic-auth credentials for web content in production.
    single { WebViewBasicAuthHolder(null) }

    // ─── Shared state holders ───────────────────────────────────────────────
    single { AuthStateHolder() }
    // Exposes the single holder's authState, so anything that injects StateFlow<AuthState>
    // observes the same flow that AuthStateHolder updates.
    single<StateFlow<AuthState>> { get<AuthStateHolder>().authState }
    single { ThemeStateHolder(androidContext()) }
    single { ActiveBottomTabStateHolder() }
    // Consumers that depend on the NetworkMonitor interface get this connectivity-backed
    // implementation, built once with the application context.
    single<NetworkMonitor> { ConnectivityNetworkMonitor(androidContext()) }
    single { AppMemoryPressureSignal() }
    // Binds the interface to the existing AppMemoryPressureSignal single rather than to a new
    // object. Lookups by either type therefore share one instance and its state.
    single<MemoryPressureSignal> { get<AppMemoryPressureSignal>() }

    // ─── Auth and onboarding data ───────────────────────────────────────────
    single { AuthSessionDataStore(androidContext()) }
    // The repository wraps the single AuthSessionDataStore above, so every user of
    // AuthSessionRepository reads the same stored session.
    single<AuthSessionRepository> { AuthSessionRepositoryImpl(dataStore = get()) }
    single { DeleteAccountRemoteDataSource(runaApi = get()) }
    // The map has exactly two entries. GOOGLE resolves GoogleSocialAuthProvider from the
    // container, so that class must be bound in some loaded module. FACEBOOK gets a
    // SocialAuthProviderStub built here with LoginType.FACEBOOK and the label "Facebook".
    single<Map<LoginType, SocialAuthProvider>> {
        mapOf(
            LoginType.GOOGLE to get<GoogleSocialAuthProvider>(),
            LoginType.FACEBOOK to SocialAuthProviderStub(LoginType.FACEBOOK, "Facebook"),
        )
    }
    // Most arguments come from other modules. appScope must be registered under the same
    // "appScope" qualifier as APP_SCOPE_QUALIFIER, or resolution fails when the repository is
    // first requested.
    single<AuthRepository> {
        AuthRepositoryImpl(
            runaApi = get(),
            sessionRepository = get(),
            authStateHolder = get(),
            authConfig = get(),
            socialProviders = get(),
            networkMonitor = get(),
            subscriptionRepository = get(),
            deviceIdProvider = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
            webViewCookieRepository = get(),
            deleteAccountRemoteDataSource = get(),
            systemCookieCleaner = get(),
        )
    }
    single { OnboardingLocalDataSource(androidContext()) }
    single { OnboardingPreferenceDataStore(androidContext()) }
    // Both data sources are singles, so every onboarding use case works on the same repository and
    // preference store.
    single<OnboardingRepository> {
        OnboardingRepositoryImpl(localDataSource = get(), preferenceDataStore = get())
    }
    // Each use case is a factory, so every injection gets a new object. All of them wrap the one
    // OnboardingRepository single.
    factory { HasAppLaunchedUseCase(repository = get()) }
    factory { SetAppLaunchedUseCase(repository = get()) }
    factory { IsOnboardingCompletedUseCase(repository = get()) }
    factory { CompleteOnboardingUseCase(repository = get()) }
    factory { GetCompletedStepsUseCase(repository = get()) }
    factory { MarkStepCompletedUseCase(repository = get()) }
    factory { ClearCompletedStepsUseCase(repository = get()) }
    factory { GetOnboardingConfigVersionUseCase(repository = get()) }
    factory { SetOnboardingConfigVersionUseCase(repository = get()) }

    // ─── Reading progress ───────────────────────────────────────────────────
    single { ReadingProgressLocalDataSource(androidContext()) }
    // Bound by interface, so the repository below and any other consumer share the one
    // pending-deletion holder.
    single<ReadingProgressPendingDeletionHolder> { DefaultReadingProgressPendingDeletionHolder() }
    single<ReadingProgressRepository> {
        // Shares the AuthStateHolder single with the auth repository, so reading progress sees the
        // same auth state.
        ReadingProgressRepositoryImpl(authStateHolder = get(), localDataSource = get(), pendingDeletionHolder = get())
    }
    single { ContinueReadingDismissStateHolder() }

    // ─── Shell, settings and Piano services ─────────────────────────────────
    single { SectionUrlResolver(bootstrapRepository = get()) }
    single { UserLocalUrlResolver(bootstrapRepository = get(), userLocalRepository = get()) }
    single<VideoPlayerLauncher> { AppVideoPlayerLauncherImpl(bootstrapRepository = get()) }
    single<AppVersionProvider> { AppVersionProviderImpl() }
    single<SupportEmailInfoProvider> {
        SupportEmailInfoProviderImpl(
            context = androidContext(),
            deviceIdProvider = get(),
            authStateHolder = get(),
            permissionChecker = get(),
            fcmTokenProvider = get(),
            appVersionProvider = get(),
        )
    }
    factory { GetVisibleSettingsItemsUseCase(repository = get()) }
    factory {
        RestoreSubscriptionUseCase(
            purchaseOrchestrator = get(),
            inAppApi = get(),
            subscriptionRepository = get(),
            subscriptionStateHolder = get(),
            authStateHolder = get(),
            deviceIdProvider = get(),
        )
    }
    // A factory, so each PianoShowcaseViewModel gets its own resolver. The resolver's dependencies
    // are resolved anew each time.
    factory {
        PianoShowcaseTagResolver(
            evaluateGiochiUpsellEligibility = get(),
            lastSubscriptionsHolder = get(),
        )
    }
    // A single, so all Piano callers share one builder. It takes the PianoAppConstants single
    // above, whose version values were read when that single was first resolved.
    single<PianoCustomVariablesProvider> {
        PianoCustomVariablesBuilder(
            lastSubscriptionsHolder = get(),
            authStateHolder = get(),
            customVariablesCache = get(),
            signedUpClubRepository = get(),
            pageContextStateHolder = get(),
            webViewCookieRepository = get(),
            deviceIdProvider = get(),
            pianoAppConstants = get(),
        )
    }

    // ─── ViewModels ─────────────────────────────────────────────────────────
    viewModel {
        // viewModel entries are created once per ViewModel owner and survive configuration changes
        // for that owner.
        AppNavigationViewModel(
            purchaseOutcomeHolder = get(),
            authStateHolder = get(),
        )
    }
    viewModel {
        // masterUrl is read from AppEndpoints whenever a new SplashViewModel is created, so an
        // override before the splash screen opens takes effect. appScope uses the same qualifier
        // as the auth repository, so both get the same scope.
        SplashViewModel(
            masterUrl = AppEndpoints.masterUrl,
            getBootstrapData = get(),
            hasAppLaunched = get(),
            setAppLaunched = get(),
            isOnboardingCompleted = get(),
            ensureValidSession = get(),
            sessionRepository = get(),
            webViewCookieRepository = get(),
            subscriptionRepository = get(),
            deviceIdProvider = get(),
            networkMonitor = get(),
            authStateHolder = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
            systemCookieCleaner = get(),
            refreshFcmToken = get(),
            bootstrapRepository = get(),
            resolveMenuPreferences = get(),
            resolveUserLocal = get(),
            dfpConfigRepository = get(),
            locationPermissionGate = get(),
            migrateLegacyIfNeeded = get(),
            checkAppCarCredits = get(),
            appCarCreditsStateHolder = get(),
            lastSubscriptionsHolder = get(),
            incrementAppOpenCount = get(),
            nielsenService = get(),
            appVersionCode = appVersionCode(androidContext()).toInt(),
            checkAppUpdate = get(),
        )
    }
    viewModel {
        // Gets the single ActiveBottomTabStateHolder, so the active tab is shared with everything
        // else that injects it.
        MainShellViewModel(
            structureLocalDecorator = get(),
            trackEvent = get(),
            authStateHolder = get(),
            activeBottomTabStateHolder = get(),
        )
    }
    viewModel {
        // The restore use case is a factory, so each SettingsViewModel gets its own
        // RestoreSubscriptionUseCase. The theme holder and the auth holder are shared singles.
        SettingsViewModel(
            getVisibleSettingsItems = get(),
            getCurrentAuthState = get(),
            themeStateHolder = get(),
            logoutUseCase = get(),
            getSubscriptionState = get(),
            pianoComposer = get(),
            restoreSubscriptionUseCase = get(),
            supportEmailInfoProvider = get(),
            authStateHolder = get(),
            trackEvent = get(),
            blueshiftScreenTracker = get(),
            appVersionProvider = get(),
            getNielsenOptOutUrl = get(),
            isTextSizeSettingsEnabled = get(),
        )
    }
    viewModel {
        // Receives the shared PianoCustomVariablesProvider single and a new
        // PianoShowcaseTagResolver from its factory.
        PianoShowcaseViewModel(
            pianoComposer = get(),
            getCurrentAuthState = get(),
            customVariablesProvider = get(),
            subscriptionStateHolder = get(),
            pianoUserTokenProvider = get(),
            purchaseOrchestrator = get(),
            trackEvent = get(),
            purchaseSurfaceContextHolder = get(),
            blueshiftScreenTracker = get(),
            showcaseTagResolver = get(),
        )
    }
    viewModel {
        // Only the auth holder and the delete-account use case are injected. The use case is
        // resolved from another module.
        DeleteAccountViewModel(
            authStateHolder = get(),
            deleteAccountUseCase = get(),
        )
    }
    viewModel {
        // Shares lastSubscriptionsHolder with AccessInfoViewModel and InternalWebViewViewModel, so
        // all three read the same subscription data.
        SubscriptionDetailViewModel(
            lastSubscriptionsHolder = get(),
            authStateHolder = get(),
            buildWebViewCookiesUseCase = get(),
        )
    }
    // The one ViewModel here with a single dependency.
    viewModel { AccessInfoViewModel(lastSubscriptionsHolder = get()) }
    viewModel {
        // Takes the blocking overlay and paywall state holders from other modules together with
        // the shared auth and subscription holders.
        InternalWebViewViewModel(
            ensureWebViewCookies = get(),
            premiumWebViewUrlMatcher = get(),
            evaluateArticleAccessUseCase = get(),
            lastSubscriptionsHolder = get(),
            authStateHolder = get(),
            blockingSystemOverlayStateHolder = get(),
            blockingPaywallStateHolder = get(),
        )
    }
}
