package it.rcs.corriere

import android.app.Application
import com.google.firebase.FirebaseApp
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.core.common.consent.DidomiManager
import it.rcs.corriere.core.common.consent.ThirdPartySdkBootstrapRunner
import it.rcs.corriere.core.data.deeplink.observer.DeeplinkExclusionObserver
import it.rcs.corriere.core.data.featureflags.observer.FeatureFlagsObserver
import it.rcs.corriere.core.notifications.channel.CorriereNotificationChannelFactory
import it.rcs.corriere.core.piano.PianoManager
import it.rcs.corriere.di.allAppModules
import it.rcs.corriere.di.koinProperties
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.foreground.CustomVariablesCacheBackgroundObserver
import it.rcs.corriere.foreground.PendingSubscriptionRefreshForegroundObserver
import it.rcs.corriere.foreground.SessionValidationForegroundObserver
import it.rcs.corriere.memory.AppMemoryPressureSignal
import it.rcs.corriere.notifications.BlueshiftIdentityObserver
import it.rcs.corriere.notifications.logout.LogoutPushHook
import it.rcs.corriere.piano.auth.PianoAuthInvalidationObserver
import it.rcs.corriere.shell.adv.DfpAwareBootstrapHook
import it.rcs.corriere.shell.adv.InterstitialCoordinator
import it.rcs.corriere.tracking.AdobeLifecycleAndEcidBridge
import it.rcs.corriere.tracking.ForegroundPageViewObserver
import it.rcs.corriere.tracking.TrackingObservers
import it.rcs.corriere.webview.WebViewCookieAuthInvalidationObserver
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named

/**
 * Application class: starts Koin with every app module and the Koin properties, then wires the
 * process-level pieces (activity and memory callbacks, consent, notification channels, SDK
 * bootstrap and the app-scoped observers, tracking among them).
 */
class CorriereApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // FirebaseInitProvider has done this on a device (it returns that app); a host that runs
        // no content providers, such as Robolectric, has not.
        FirebaseApp.initializeApp(this)
        // Robolectric creates several Applications in one process; Koin is started only once.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@CorriereApp)
                properties(koinProperties(this@CorriereApp))
                modules(allAppModules)
            }
        }
        val koin = GlobalContext.get()
        // The older View-based screens reach the application and their frameworks' services through it.
        CorriereApplication.install(this)

        registerActivityLifecycleCallbacks(koin.get<AppForegroundActivityTracker>())
        registerActivityLifecycleCallbacks(koin.get<SessionValidationForegroundObserver>())
        registerActivityLifecycleCallbacks(koin.get<PendingSubscriptionRefreshForegroundObserver>())
        registerActivityLifecycleCallbacks(koin.get<CustomVariablesCacheBackgroundObserver>())
        registerComponentCallbacks(koin.get<AppMemoryPressureSignal>())

        koin.get<CorriereNotificationChannelFactory>().createChannels()
        koin.get<DidomiManager>().init(this)
        koin.get<PianoManager>().init(this)

        // First run with the consent known at start; the hook runs it again once the DFP config
        // has loaded and consent is resolved.
        koin.get<ThirdPartySdkBootstrapRunner>().invoke()
        koin.get<DfpAwareBootstrapHook>().observe()
        koin.get<InterstitialCoordinator>().observe()

        koin.get<DeeplinkExclusionObserver>().start()
        koin.get<FeatureFlagsObserver>().start()
        koin.get<BlueshiftIdentityObserver>().start()
        koin.get<LogoutPushHook>().observe()
        PianoAuthInvalidationObserver(koin.get(), koin.get(), koin.get(named("appScope"))).start()
        WebViewCookieAuthInvalidationObserver(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(named("appScope"))).start()
        koin.get<TrackingObservers>().observe()
        koin.get<ForegroundPageViewObserver>().observe()
        koin.get<AdobeLifecycleAndEcidBridge>().observe()
    }
}
