/*
 * Registers a Koin module that wires analytics tracking: the Firebase and AppsFlyer SDK clients,
 * tracking state storage, page and context holders, the shared CommonDataProvider and the
 * TrackingService built on them. Because createdAtStart is false, each singleton is built only
 * when first resolved, not when the module loads. Consent, auth, subscription, user-local,
 * browser-id and notification dependencies, plus AppsFlyerConfig and the CoroutineScope named
 * "appScope", come from the wider Koin graph through get. Two adapters, one per SDK, are
 * registered under TrackingAdapter, and the AppsFlyer consent and push-token sinks are exposed
 * through domain interfaces.
 */
package it.rcs.corriere.core.tracking.di

import com.google.firebase.analytics.FirebaseAnalytics
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.common.consent.ThirdPartyConsentSink
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.userlocal.holder.UserLocalStateHolder
import it.rcs.corriere.core.domain.browserid.BrowserIdRepository
import it.rcs.corriere.core.domain.notifications.PushTokenSink
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.page.LastPageViewHolder
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.tracking.service.TrackingAdapter
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.core.tracking.CommonDataProvider
import it.rcs.corriere.core.tracking.TrackingServiceImpl
import it.rcs.corriere.core.tracking.adapters.AppsFlyerTrackingAdapter
import it.rcs.corriere.core.tracking.adapters.FirebaseTrackingAdapter
import it.rcs.corriere.core.tracking.appsetid.AppSetIdProvider
import it.rcs.corriere.core.tracking.appsetid.DefaultAppSetIdProvider
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerBootstrapper
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerConfig
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerConsentSink
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerService
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerServiceImpl
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerUninstallTokenSink
import it.rcs.corriere.core.tracking.state.TrackingStateLocalDataSource
import it.rcs.corriere.core.tracking.state.trackingStateDataStore
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Modulo tracking - wiring Koin.
 */
val trackingModule = module(createdAtStart = false) {
    // One FirebaseAnalytics instance per Koin application, later injected into
    // FirebaseTrackingAdapter.
    single { FirebaseAnalytics.getInstance(androidContext()) }
    // Registered only under the TrackingStateRepository interface, so consumers ask for the
    // interface; CommonDataProvider and TrackingServiceImpl both receive this same instance and
    // therefore see the same stored state.
    single<TrackingStateRepository> { TrackingStateLocalDataSource(trackingStateDataStore(androidContext())) }
    // These holders take no dependencies; as singletons, every class that injects one shares one
    // instance, so a value set by one consumer is visible to every other consumer.
    single { PurchaseSurfaceContextHolder() }
    single { LastPageViewHolder() }
    single { PageViewReturnSignal() }
    single { SavedContentContextHolder() }
    // Bound to its interface so CommonDataProvider depends only on AppSetIdProvider.
    single<AppSetIdProvider> { DefaultAppSetIdProvider(androidContext()) }

    single {
        // Registered under its concrete type, which is how TrackingServiceImpl below resolves it;
        // each get here fails at resolution time if no matching definition exists in the graph.
        CommonDataProvider(
            context = androidContext(),
            consentManager = get<ConsentManager>(),
            authStateHolder = get<AuthStateHolder>(),
            subscriptionStateHolder = get<SubscriptionStateHolder>(),
            lastSubscriptionsHolder = get<LastSubscriptionsHolder>(),
            userLocalStateHolder = get<UserLocalStateHolder>(),
            trackingStateRepository = get<TrackingStateRepository>(),
            browserIdRepository = get<BrowserIdRepository>(),
            notificationPreferencesRepository = get<NotificationPreferencesRepository>(),
            appSetIdProvider = get<AppSetIdProvider>(),
        )
    }
    single<TrackingService> {
        // Shares the LastPageViewHolder singleton declared above with any other consumer of that
        // holder.
        TrackingServiceImpl(
            commonDataProvider = get<CommonDataProvider>(),
            trackingStateRepository = get<TrackingStateRepository>(),
            lastPageViewHolder = get<LastPageViewHolder>(),
        )
    }

    // Adapter Firebase: implements TrackingAdapter.
    single { FirebaseTrackingAdapter(get<FirebaseAnalytics>()) } bind TrackingAdapter::class

    // Wiring AppsFlyer CMP-aware: i bind(...) espongono le implementazioni
    // dietro alle interfacce domain-side.
    single<AppsFlyerService> { AppsFlyerServiceImpl(androidContext(), get<AppsFlyerConfig>()) }
    // The single AppsFlyerService instance is shared by this bootstrapper, the uninstall token
    // sink and the AppsFlyer tracking adapter. The bootstrapper is reachable both as
    // ConsentAwareSdkBootstrapper and as its own type; the named qualifier must match "appScope"
    // exactly or resolution fails.
    single {
        AppsFlyerBootstrapper(
            appsFlyerService = get<AppsFlyerService>(),
            consentManager = get<ConsentManager>(),
            consentReadyStateHolder = get<ConsentReadyStateHolder>(),
            appScope = get<CoroutineScope>(named("appScope")),
        )
    } bind ConsentAwareSdkBootstrapper::class
    // Resolves the bootstrapper by concrete type, so it receives the same instance exposed as
    // ConsentAwareSdkBootstrapper.
    single { AppsFlyerConsentSink(bootstrapper = get<AppsFlyerBootstrapper>()) } bind ThirdPartyConsentSink::class
    // Bound to PushTokenSink so push-token consumers reach AppsFlyer only through the domain
    // interface.
    single { AppsFlyerUninstallTokenSink(appsFlyerService = get<AppsFlyerService>()) } bind PushTokenSink::class

    // Adapter AppsFlyer in parallelo a Firebase: additivo,
    // non sostituisce FirebaseTrackingAdapter.
    single { AppsFlyerTrackingAdapter(get<AppsFlyerService>()) } bind TrackingAdapter::class
}
