package it.rcs.corriere.core.adv.di

import it.rcs.corriere.core.adv.BuildConfig
import it.rcs.corriere.core.adv.api.AdvService
import it.rcs.corriere.core.adv.api.AdvServiceState
import it.rcs.corriere.core.adv.api.InterstitialAdvService
import it.rcs.corriere.core.adv.config.AdUnitRewriter
import it.rcs.corriere.core.adv.config.AdvBuildEnvironment
import it.rcs.corriere.core.adv.config.DfpAdConfigProvider
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.adv.consent.GamBootstrapper
import it.rcs.corriere.core.adv.dfp.api.DfpConfigApi
import it.rcs.corriere.core.adv.dfp.cache.DfpConfigDataStore
import it.rcs.corriere.core.adv.dfp.repository.DefaultDfpConfigRepository
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.frequencycap.DataStoreInterstitialFrequencyCapStore
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapGate
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapStore
import it.rcs.corriere.core.adv.gam.DefaultAdvService
import it.rcs.corriere.core.adv.gam.DefaultInterstitialAdvService
import it.rcs.corriere.core.adv.headerbidding.DefaultHeaderBiddingPipeline
import it.rcs.corriere.core.adv.headerbidding.HeaderBiddingPipeline
import it.rcs.corriere.core.adv.headerbidding.aps.AmazonApsBidder
import it.rcs.corriere.core.adv.headerbidding.aps.AmazonApsBootstrapper
import it.rcs.corriere.core.adv.headerbidding.aps.AmazonApsContentUrlAttribute
import it.rcs.corriere.core.adv.headerbidding.aps.DefaultAmazonApsBidder
import it.rcs.corriere.core.adv.headerbidding.aps.DefaultDtbAdRequestFactory
import it.rcs.corriere.core.adv.headerbidding.aps.DtbAdRequestFactory
import it.rcs.corriere.core.adv.headerbidding.prebid.DefaultPrebidBidder
import it.rcs.corriere.core.adv.headerbidding.prebid.LiveRampPrebidSources
import it.rcs.corriere.core.adv.headerbidding.prebid.PrebidBidder
import it.rcs.corriere.core.adv.headerbidding.prebid.PrebidBootstrapper
import it.rcs.corriere.core.adv.liveramp.LiveRampBootstrapper
import it.rcs.corriere.core.adv.liveramp.LiveRampEmissionPolicy
import it.rcs.corriere.core.adv.liveramp.LiveRampEnvelopeFetcher
import it.rcs.corriere.core.adv.liveramp.LiveRampIdentityCoordinator
import it.rcs.corriere.core.adv.liveramp.LiveRampIdentityEvaluator
import it.rcs.corriere.core.adv.liveramp.LiveRampIdentitySignals
import it.rcs.corriere.core.adv.liveramp.LiveRampStatePublisher
import it.rcs.corriere.core.adv.liveramp.consent.LiveRampConsentGate
import it.rcs.corriere.core.adv.liveramp.consent.LiveRampConsentSink
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityStateHolder
import it.rcs.corriere.core.adv.liveramp.network.LiveRampAtsApi
import it.rcs.corriere.core.adv.liveramp.network.LiveRampAtsRemoteDataSource
import it.rcs.corriere.core.adv.liveramp.network.LiveRampHttpClientFactory
import it.rcs.corriere.core.adv.liveramp.securesignals.LiveRampSecureSignalWriteThrough
import it.rcs.corriere.core.adv.liveramp.store.LiveRampIdentityDataStore
import it.rcs.corriere.core.adv.memory.MemoryPressureCacheTrimmer
import it.rcs.corriere.core.adv.memory.MemoryPressureSignal
import it.rcs.corriere.core.adv.quality.ConfiantBootstrapper
import it.rcs.corriere.core.adv.quality.ConfiantMonitoringService
import it.rcs.corriere.core.adv.quality.ConfiantMonitoringServiceImpl
import it.rcs.corriere.core.adv.targeting.CustomTargetingBuilder
import it.rcs.corriere.core.adv.ui.AdSlotHandleCache
import it.rcs.corriere.core.adv.ui.DefaultAdSlotHandleCache
import it.rcs.corriere.core.adv.ui.DefaultInFeedAdSlotMemoization
import it.rcs.corriere.core.adv.ui.InFeedAdSlotMemoization
import it.rcs.corriere.core.adv.webview.GamWebViewAdsRegistrar
import it.rcs.corriere.core.common.consent.AdvertisingConsentSink
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.network.RetrofitFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * Koin module for the Adv layer: DFP config, banner and interstitial
 * ad services, header bidding, frequency cap, Confiant and the
 * LiveRamp identity flow.
 *
 * The SDK bootstrappers are bound under both their concrete type
 * and [ConsentAwareSdkBootstrapper]; `single { ... } bind ...`
 * makes both resolve to the same singleton instance.
 */
val advModule: Module = module {
    // Adv subsystem lifecycle state.
    single { MutableStateFlow<AdvServiceState>(AdvServiceState.NotStarted) }

    // Consent notifier, bound under the concrete type and `AdvertisingConsentSink`.
    single { AdvConsentSink(didomiManager = get()) } bind AdvertisingConsentSink::class

    // Ad-unit rewriter, toggled by BuildConfig.ADV_REWRITE_TEST_AD_UNITS.
    single {
        // The flag is fixed at build time, so rewriting cannot be switched on or off while the app
        // is running.
        AdUnitRewriter(rewriteEnabled = BuildConfig.ADV_REWRITE_TEST_AD_UNITS)
    }

    // Koin resolves get() only when the instance is first created, so identityStateHolder and
    // emissionPolicy can be defined further down in this module.
    single {
        CustomTargetingBuilder(
            consentSink = get(),
            experienceCloudIdProvider = get(),
            liveRampStateHolder = get(),
            liveRampEmissionPolicy = get(),
        )
    }

    single<AdConfigProviding> {
        DfpAdConfigProvider(dfpConfigRepository = get())
    }

    // This service writes its lifecycle into the shared MutableStateFlow, and
    // GamWebViewAdsRegistrar observes that same flow.
    single<AdvService> {
        DefaultAdvService(
            context = androidContext(),
            adUnitRewriter = get(),
            targetingBuilder = get(),
            consentReadyStateHolder = get(),
            stateFlow = get(),
            headerBiddingPipeline = get(),
            dfpConfigRepository = get(),
            foregroundStateProvider = get(),
            advConsentSink = get(),
        )
    }

    // This service shares the state flow, rewriter, targeting builder and header-bidding pipeline
    // singletons with AdvService. It receives no DFP repository and no foreground provider.
    single<InterstitialAdvService> {
        DefaultInterstitialAdvService(
            context = androidContext(),
            adUnitRewriter = get(),
            targetingBuilder = get(),
            consentReadyStateHolder = get(),
            stateFlow = get(),
            headerBiddingPipeline = get(),
        )
    }

    // GAM SDK initializer.
    // Exposed under both the concrete type and
    // `ConsentAwareSdkBootstrapper` (bind = same instance).
    single { GamBootstrapper(context = androidContext(), advServiceState = get()) } bind
        ConsentAwareSdkBootstrapper::class

    single<InterstitialFrequencyCapStore> {
        DataStoreInterstitialFrequencyCapStore(androidContext())
    }

    // Frequency-cap gate reading its limits from the last known DFP config
    // (time gaps in seconds, converted to ms). Missing or non-positive
    // values fall back to the defaults.
    single {
        // The repository is resolved once, but each lambda below reads lastKnownConfig on every
        // call, so a newer DFP config changes the limits without rebuilding the gate. For example,
        // a timeGap of 300 s gives 300 * 1000 = 300_000 ms, while a missing timeGap, 0 or a
        // negative value gives the 600-minute default of 36_000_000 ms. A maxDailyShows that is
        // missing or not positive gives 2.
        val configRepo = get<DfpConfigRepository>()
        InterstitialFrequencyCapGate(
            store = get(),
            cooldownMillisProvider = {
                configRepo.lastKnownConfig?.times?.timeGap
                    ?.takeIf { it > 0L }
                    ?.let { it * 1000L }
                    ?: 600L * 60L * 1000L
            },
            maxDailyShowsProvider = {
                configRepo.lastKnownConfig?.times?.maxDailyShows
                    ?.takeIf { it > 0 }
                    ?: 2
            },
            globalAppTimeGapMillisProvider = {
                configRepo.lastKnownConfig?.times?.globalAppTimeGap
                    ?.takeIf { it > 0L }
                    ?.let { it * 1000L }
                    ?: 600L * 60L * 1000L
            },
        )
    }

    // Server-driven DFP config: API, persistent cache and repository.
    single { get<Retrofit>().create(DfpConfigApi::class.java) }
    single { DfpConfigDataStore(androidContext()) }
    // The repository is a single instance, so the banner service, bidders, bootstrappers and
    // frequency-cap gate all see the same lastKnownConfig.
    single<DfpConfigRepository> {
        DefaultDfpConfigRepository(
            api = get(),
            dataStore = get(),
            bootstrapRepository = get(),
            fallbackUrl = getPropertyOrNull<String>("ADV_CONFIG_URL"),
        )
    }

    // Prebid SDK bootstrapper — exposed under both the
    // concrete type and `ConsentAwareSdkBootstrapper` (same instance).
    single {
        // LiveRampPrebidSources is built inline and is not a definition of its own, so this
        // bootstrapper owns its instance. It still shares the state-holder and emission-policy
        // singletons.
        PrebidBootstrapper(
            dfpConfigRepository = get(),
            advConsentSink = get(),
            context = androidContext(),
            liveRampSources = LiveRampPrebidSources(
                stateHolder = get(),
                emissionPolicy = get(),
            ),
        )
    } bind ConsentAwareSdkBootstrapper::class

    // Prebid bid requester behind an interface.
    single<PrebidBidder> { DefaultPrebidBidder(dfpConfigRepository = get()) }

    // Amazon TAM SDK initializer. Same bind pattern as `GamBootstrapper`.
    // Exposed under both the concrete type and `ConsentAwareSdkBootstrapper`.
    single {
        AmazonApsBootstrapper(
            dfpConfigRepository = get(),
            advConsentSink = get(),
            context = androidContext(),
            isStagingEnvironment = AdvBuildEnvironment.isStaging(BuildConfig.FLAVOR),
        )
    } bind ConsentAwareSdkBootstrapper::class

    // Process-wide contentUrl attribute store, read by the APS bidder.
    single { AmazonApsContentUrlAttribute() }

    // `DTBAdRequest` factory.
    single<DtbAdRequestFactory> { DefaultDtbAdRequestFactory() }

    // APS bidder.
    single<AmazonApsBidder> {
        // Every bid reads the same AmazonApsContentUrlAttribute singleton, so a content URL set
        // anywhere in the process applies to later requests.
        DefaultAmazonApsBidder(
            dfpConfigRepository = get(),
            contentUrlAttribute = get(),
            adRequestFactory = get(),
        )
    }

    // Prebid + APS header-bidding orchestrator.
    single<HeaderBiddingPipeline> {
        DefaultHeaderBiddingPipeline(
            prebidBidder = get(),
            amazonApsBidder = get(),
            dfpConfigRepository = get(),
            advConsentSink = get(),
        )
    }

    // Confiant ad-quality monitoring service.
    single<ConfiantMonitoringService> {
        ConfiantMonitoringServiceImpl(propertyId = BuildConfig.CONFIANT_PROPERTY_ID)
    }

    // Confiant SDK bootstrapper. Same bind pattern as
    // `GamBootstrapper` / `AmazonApsBootstrapper`: concrete type plus
    // `ConsentAwareSdkBootstrapper`, bind = same instance.
    single { ConfiantBootstrapper(confiantMonitoringService = get()) } bind ConsentAwareSdkBootstrapper::class

    // In-feed ad-slot memoization, held as a process-wide singleton.
    single<InFeedAdSlotMemoization> { DefaultInFeedAdSlotMemoization() }

    // Ad-slot handle cache + memory-pressure trimmer.
    single<AdSlotHandleCache> { DefaultAdSlotHandleCache() }
    single {
        // The cache is requested by its interface, so the trimmer works on the same
        // DefaultAdSlotHandleCache singleton that the rest of the code uses. The scope needs the
        // "appScope" qualifier.
        MemoryPressureCacheTrimmer(
            signal = get<MemoryPressureSignal>(),
            cache = get<AdSlotHandleCache>(),
            scope = get(named("appScope")),
        )
    }

    // GAM-backed web-view ads registrar; observes the adv service state.
    single<WebViewAdsRegistrar> {
        // The flow is requested as MutableStateFlow<AdvServiceState> so that it matches the type
        // of the definition at the top of this module.
        GamWebViewAdsRegistrar(
            advState = get<MutableStateFlow<AdvServiceState>>(),
            appScope = get(named("appScope")),
        )
    }

    // ── LiveRamp identity flow ──

    /** In-memory LiveRamp identity, written through to secure signals. */
    single { LiveRampIdentityStateHolder(write = LiveRampSecureSignalWriteThrough(emissionPolicy = get())) }

    /** Emission policy from the LiveRamp consent gate and the current auth state. */
    single {
        // invoke() runs only once, when this singleton is first created, so the policy keeps that
        // single result for the life of the process.
        LiveRampEmissionPolicy(
            consentGate = get(),
            authState = get<GetCurrentAuthStateUseCase>().invoke(),
        )
    }

    /** LiveRamp consent gate. */
    single {
        LiveRampConsentGate(
            didomiManager = get(),
            advConsentSink = get(),
            consentReadyStateHolder = get(),
        )
    }

    /** LiveRamp-specific [AdvertisingConsentSink] feeding [LiveRampConsentGate]. */
    single {
        // This is the second definition in this module that is also bound to
        // AdvertisingConsentSink. AdvConsentSink is the first, so code that needs one of them
        // specifically must ask for the concrete type.
        LiveRampConsentSink(
            gate = get(),
        )
    } bind AdvertisingConsentSink::class

    /** LiveRamp ATS Retrofit API, on an OkHttp client without logging. */
    single<LiveRampAtsApi> {
        // This API gets its own Retrofit from RetrofitFactory, wrapped around the injected OkHttp
        // client, instead of the shared Retrofit used for DfpConfigApi.
        RetrofitFactory.create(LiveRampHttpClientFactory.withoutLogging(shared = get()))
            .create(LiveRampAtsApi::class.java)
    }

    /** Network layer — owns the `IO` hop. */
    single {
        // The dispatcher is passed in rather than fixed inside the class, so callers do not need
        // to switch threads before making network calls.
        LiveRampAtsRemoteDataSource(
            api = get(),
            config = get(),
            dispatcher = Dispatchers.IO,
        )
    }

    /** Persists the LiveRamp identity across cold starts. */
    single { LiveRampIdentityDataStore(context = androidContext()) }

    /** Publishes LiveRamp identity state into the state holder. */
    single { LiveRampStatePublisher(stateHolder = get()) }

    /** Fetches the LiveRamp envelope over the network; the clock is the wall clock. */
    single {
        // The clock is a function reference and is called on each read. It follows the device wall
        // clock, so it can jump when the user changes the system time.
        LiveRampEnvelopeFetcher(
            config = get(),
            consentGate = get(),
            remoteDataSource = get(),
            publisher = get(),
            clock = System::currentTimeMillis,
        )
    }

    /** Evaluates the LiveRamp identity state; the clock is the wall clock. */
    single {
        // Like the fetcher, this uses System::currentTimeMillis, so its time checks move if the
        // device time is changed.
        LiveRampIdentityEvaluator(
            config = get(),
            consentGate = get(),
            fetcher = get(),
            dataStore = get(),
            publisher = get(),
            clock = System::currentTimeMillis,
        )
    }

    /** Drives LiveRamp identity evaluation from auth, consent, readiness and foreground signals. */
    single {
        // The auth use case is invoked once here, when the coordinator is created. consentChanges
        // asks for the concrete LiveRampConsentSink, so it gets that instance no matter which
        // definition answers a request for AdvertisingConsentSink.
        LiveRampIdentityCoordinator(
            signals = LiveRampIdentitySignals(
                authState = get<GetCurrentAuthStateUseCase>().invoke(),
                consentSink = get<LiveRampConsentSink>(),
                consentReadyStateHolder = get(),
                foregroundStateProvider = get(),
            ),
            evaluator = get(),
            stateHolder = get(),
            appScope = get(named("appScope")),
        )
    }

    /** LiveRamp bootstrapper, also bound as [ConsentAwareSdkBootstrapper]. */
    single { LiveRampBootstrapper(coordinator = get()) } bind
        ConsentAwareSdkBootstrapper::class
}
