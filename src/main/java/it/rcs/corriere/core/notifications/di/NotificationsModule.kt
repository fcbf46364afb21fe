package it.rcs.corriere.core.notifications.di

import com.google.firebase.messaging.FirebaseMessaging
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.common.consent.ThirdPartyConsentSink
import it.rcs.corriere.core.common.tracking.BlueshiftScreenTracker
import it.rcs.corriere.core.domain.deeplink.usecase.FcmFlatKeyDispatcher
import it.rcs.corriere.core.domain.notifications.fcm.FcmTokenProvider
import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicNameRewriter
import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicSubscriber
import it.rcs.corriere.core.domain.notifications.repository.PendingPreferencesPersistence
import it.rcs.corriere.core.domain.notifications.usecase.LogoutPushTopicsUseCase
import it.rcs.corriere.core.notifications.bootstrap.BlueshiftBootstrapper
import it.rcs.corriere.core.notifications.channel.CorriereNotificationChannelFactory
import it.rcs.corriere.core.notifications.config.BlueshiftConfig
import it.rcs.corriere.core.notifications.config.FirebaseInstanceConfig
import it.rcs.corriere.core.notifications.consent.BlueshiftConsentSink
import it.rcs.corriere.core.notifications.consent.FcmConsentSink
import it.rcs.corriere.core.notifications.fcm.FcmInitializer
import it.rcs.corriere.core.notifications.fcm.FirebaseTokenProvider
import it.rcs.corriere.core.notifications.fcm.FirebaseTopicSubscriber
import it.rcs.corriere.core.notifications.fcm.usecase.RefreshFcmTokenUseCase
import it.rcs.corriere.core.notifications.identity.BlueshiftUserIdentifier
import it.rcs.corriere.core.notifications.identity.DefaultBlueshiftUserIdentifier
import it.rcs.corriere.core.notifications.parser.NotificationPayloadParser
import it.rcs.corriere.core.notifications.pending.pendingPreferencesDataStore
import it.rcs.corriere.core.notifications.pending.PendingPreferencesPersistenceImpl
import it.rcs.corriere.core.notifications.permission.NotificationPermissionChecker
import it.rcs.corriere.core.notifications.permission.OpenNotificationSettingsAction
import it.rcs.corriere.core.notifications.render.NotificationRenderer
import it.rcs.corriere.core.notifications.screen.DefaultBlueshiftScreenTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

private const val IS_DEBUG_PROPERTY_KEY = "IS_DEBUG"

/**
 * Modulo Koin del layer delle notifiche push: Firebase Messaging (token e topic),
 * persistenza delle preferenze pending, Blueshift (identità, screen tracking, bootstrap),
 * inizializzazione FCM, sink del consenso, parsing e rendering dei payload, permessi e
 * impostazioni di sistema delle notifiche.
 *
 * [BlueshiftBootstrapper] e [FcmInitializer] sono esposti anche come
 * [ConsentAwareSdkBootstrapper]; [BlueshiftConsentSink] e [FcmConsentSink] anche come
 * [ThirdPartyConsentSink]. Registrazioni via `bind`.
 */
val notificationsModule = module {
    single { CorriereNotificationChannelFactory(get()) }

    // Firebase Messaging e i suoi adapter per token e topic.
    single<FirebaseMessaging> { FirebaseMessaging.getInstance() }
    // Both adapters receive the one FirebaseMessaging singleton defined above.
    single<FcmTokenProvider> { FirebaseTokenProvider(get()) }
    single<FcmTopicSubscriber> { FirebaseTopicSubscriber(get()) }

    // Provider dell'API key Firebase, letta da FirebaseInstanceConfig a ogni invocazione.
    single<Function0<String?>>(named("firebaseApiKeyProvider")) {
        val config: FirebaseInstanceConfig = get()
        // The config is resolved once, when this single is created. Only apiKey is re-read on each
        // call, so later changes to that field reach callers.
        val provider: () -> String? = { config.apiKey }
        provider
    }

    // Persistence pending preferences (DataStore + Json "notificationsJson").
    single<PendingPreferencesPersistence> {
        // androidContext() throws if Koin was started without an Android context. The other
        // definitions that call it depend on this too.
        val context = androidContext()
        PendingPreferencesPersistenceImpl(
            dataStore = pendingPreferencesDataStore(context),
            json = get(named("notificationsJson")),
        )
    }

    // Logout use case — factory: ogni invocazione è indipendente.
    factory {
        // The rewriter is a plain function reference, not a Koin lookup. Each resolution gets a
        // new use case but the same repository and subscriber singletons.
        LogoutPushTopicsUseCase(
            repository = get(),
            topicSubscriber = get(),
            externalIdToFcmTopic = FcmTopicNameRewriter::externalIdToFcmTopic,
        )
    }

    // Blueshift identity — provider dell'identificativo utente Blueshift.
    single<BlueshiftUserIdentifier> { DefaultBlueshiftUserIdentifier(androidContext()) }

    // Blueshift screen tracker.
    single<BlueshiftScreenTracker> { DefaultBlueshiftScreenTracker(androidContext()) }

    // Blueshift bootstrap — il flag di debug arriva dalla property Koin IS_DEBUG (default false).
    single {
        // Only a property value equal to "true", ignoring case, turns debug on. A missing property
        // or any other text gives false.
        BlueshiftBootstrapper(
            context = androidContext(),
            config = get(),
            consentManager = get(),
            deviceIdProvider = get(),
            authStateHolder = get(),
            identifier = get(),
            isDebug = getProperty(IS_DEBUG_PROPERTY_KEY, "false").toBoolean(),
        )
    } bind ConsentAwareSdkBootstrapper::class

    // FCM bootstrapper — gira sullo scope applicativo "appScope".
    single {
        // Single, so FcmConsentSink and every ConsentAwareSdkBootstrapper lookup share this one
        // instance and its state. A factory here would give the sink a different initializer from
        // the one being bootstrapped.
        FcmInitializer(
            consentManager = get(),
            applyPendingOnConsentReady = get(),
            subscribeDefaultTopics = get(),
            appScope = get(named("appScope")),
        )
    } bind ConsentAwareSdkBootstrapper::class

    // FCM token refresh — factory.
    factory { RefreshFcmTokenUseCase() }

    // Sink del consenso di terze parti per Blueshift.
    single { BlueshiftConsentSink(androidContext(), get()) } bind ThirdPartyConsentSink::class

    // Sink del consenso di terze parti per FCM, delega al FcmInitializer.
    single { FcmConsentSink(get()) } bind ThirdPartyConsentSink::class

    // Parser dei payload push: il dispatcher delle chiavi flat FCM riceve i provider
    // delle origini web registrati altrove.
    single<NotificationPayloadParser> {
        // The dispatcher is built here and not registered, so only this parser holds it. Resolving
        // the parser fails if either qualified origin provider has no definition.
        val fcmFlatKeyDispatcher = FcmFlatKeyDispatcher(
            get(named("DeepLinkWebOrigins.corriereWebOriginProvider")),
            get(named("DeepLinkWebOrigins.siteWebOriginProvider")),
        )
        NotificationPayloadParser(fcmFlatKeyDispatcher = fcmFlatKeyDispatcher)
    }

    // Renderer delle notifiche, con l'icona piccola presa da BlueshiftConfig.
    single {
        // smallIconResId is copied once, when the renderer is built. Later changes to the config
        // are not seen, unlike the API key provider above.
        val config: BlueshiftConfig = get()
        NotificationRenderer(smallIconResId = config.smallIconResId)
    }

    single { NotificationPermissionChecker(androidContext()) }

    single { OpenNotificationSettingsAction(androidContext()) }
}
