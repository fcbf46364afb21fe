package it.rcs.corriere

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope

import it.rcs.corriere.core.billing.api.PurchaseOutcomeHolder
import it.rcs.corriere.core.common.crossapp.CrossAppLauncher
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.featureflags.holder.FeatureFlagsStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.data.textsize.TextSizeStateHolder
import it.rcs.corriere.core.data.theme.ThemeStateHolder
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.designsystem.layout.column.ProvidePageColumn
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.adv.presence.StickyAdBottomPresenceStateHolder
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkResolver
import it.rcs.corriere.core.domain.deeplink.usecase.GiochiUrlMatcher
import it.rcs.corriere.core.domain.deeplink.usecase.SectionDeepLinkResolverLogic
import it.rcs.corriere.core.domain.subscription.usecase.CheckSubscriptionUseCase
import it.rcs.corriere.core.domain.theme.model.ThemeOption
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.notifications.parser.NotificationPayloadParser
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.navigation.AppUiEvent
import it.rcs.corriere.notifications.AppNotificationNavigatorImpl
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.piano.deeplink.AppNavigationViewModelHolder
import it.rcs.corriere.shell.SectionUrlResolver
import it.rcs.corriere.shell.deeplink.DeepLinkRouter
import it.rcs.corriere.shell.deeplink.DeepLinkSectionResolver
import it.rcs.corriere.shell.deeplink.openInExternalBrowserExcludingSelf
import it.rcs.corriere.shell.giochi.GiochiUrlRouter
import it.rcs.corriere.shell.orientation.ShellOrientationController
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import it.rcs.corriere.shell.textsize.TextSizeSplashGate
import it.rcs.corriere.shell.textsize.resolveTextScaling

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.android.ext.android.inject

internal const val TAG = "DeepLinkRouting"

class MainActivity : FragmentActivity() {

    /** Theme owner. Bound to the activity lifecycle in [onCreate]. */
    private val themeStateHolder: ThemeStateHolder by inject()

    /** Text-size owner. Its preference feeds both the splash gate and the
     *  in-app text scaling. */
    private val textSizeStateHolder: TextSizeStateHolder by inject()

    /**
     * Owner of the hydrated `FeatureFlags`.
     *
     * Read alongside the text-size holder by the splash gate and by the
     * text-scaling resolution.
     */
    private val featureFlagsStateHolder: FeatureFlagsStateHolder by inject()

    /**
     * Inbound intents delivered through [onNewIntent]. Routing them through
     * a Channel keeps each deep link processed exactly once by the Compose
     * layer.
     */
    internal val intentChannel: Channel<Intent> = Channel<Intent>(Channel.BUFFERED)

    /**
     * Shell orientation policy. The [setRequestedOrientation] override routes
     * every orientation request through it.
     */
    private val shellOrientation = ShellOrientationController()

    override fun onCreate(savedInstanceState: Bundle?) {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
        // changes cannot skew the gate's timing.
        val textSizeGate = TextSizeSplashGate(
            textSizePreference = textSizeStateHolder.preference,
            featureFlags = featureFlagsStateHolder.featureFlags,
            uptimeMillisProvider = SystemClock::elapsedRealtime,
        )
        // The splash stays up while this returns true; the framework asks again on each frame, so
        // the gate ends the splash once the preference and flags allow it or its
        // elapsedRealtime-based timing runs out. The AndroidX splash API must be installed before
        // super.onCreate, which is why the gate and this call come first.
        installSplashScreen().setKeepOnScreenCondition { textSizeGate.shouldKeepOnScreen() }
        super.onCreate(savedInstanceState)
        // Apply the shell orientation policy before the theme collection starts.
        shellOrientation.update(this)
        // Bind the theme collector to the activity lifecycle; the holder
        // exposes the current value through the [ThemeOption] StateFlow
        // consumed below.
        themeStateHolder.init(lifecycleScope)

        enableEdgeToEdge()
        setContent {
            val themeOption by themeStateHolder.theme.collectAsStateWithLifecycle()
            // collectAsStateWithLifecycle stops collecting below STARTED and resumes with the
            // latest value when the activity comes back.
            val textSizePreference by textSizeStateHolder.preference.collectAsStateWithLifecycle()
            // Observed here so a flag hydration reached after the first frame is picked
            // up on recomposition.
            val featureFlags by featureFlagsStateHolder.featureFlags.collectAsStateWithLifecycle()
            // isSystemInDarkTheme reads the current configuration, so under SYSTEM a day/night
            // switch recomposes and flips isDark.
            val isDark = when (themeOption) {
                ThemeOption.LIGHT  -> false
                ThemeOption.DARK   -> true
                ThemeOption.SYSTEM -> isSystemInDarkTheme()
            }
            // Flip the status-bar icon color based on the currently-applied theme.
            // Re-runs whenever the resolved `isDark` flips (manual change OR OS
            // dark/light transition under [ThemeOption.SYSTEM]).
            DisposableEffect(isDark) {
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                // "Light status bars" means dark icons, so they are requested only on a light
                // theme.
                controller.isAppearanceLightStatusBars = !isDark
                // Nothing to restore. The next run with the new isDark overwrites the flag.
                onDispose { }
            }
            val navViewModel: AppNavigationViewModel = koinViewModel()
            val state by navViewModel.state.collectAsStateWithLifecycle()
            // Wrap `onEvent` so external-browser events flow through the
            // Activity-scoped `openExternalBrowser` helper that excludes the
            // host app. All other events pass through to the navigation
            // ViewModel unchanged.
            val onEvent: (AppNavigationEvent) -> Unit = remember(navViewModel) {
                { event ->
                    when (event) {
                        is AppNavigationEvent.OpenExternalBrowser ->
                            openExternalBrowser(event.url)
                        else ->
                            navViewModel.onEvent(event)
                    }
                }
            }
            // Adapter from the notification navigator port to the
            // navigation ViewModel.
            val notificationNavigator = remember(navViewModel) {
                // Remembered on navViewModel, so the adapter is rebuilt only when the ViewModel
                // instance changes. That in turn restarts the deep-link effect, which is keyed on
                // it.
                AppNotificationNavigatorImpl(navViewModel)
            }
            // Collaborators of the deep-link router.
            val crossAppLauncher: CrossAppLauncher = koinInject()
            val giochiUrlMatcher: GiochiUrlMatcher = koinInject()
            val deepLinkResolver: DeepLinkResolver = koinInject()
            val sectionUrlResolver: SectionUrlResolver = koinInject()
            val sectionLogic: SectionDeepLinkResolverLogic = koinInject()
            val subscriptionStateHolder: SubscriptionStateHolder = koinInject()
            val checkSubscriptionUseCase: CheckSubscriptionUseCase = koinInject()
            val authStateHolder: AuthStateHolder = koinInject()
            val deviceIdProvider: DeviceIdProvider = koinInject()
            // `remember` parametrised on every collaborator so a swap
            // recreates the router rather than hitting a stale captured
            // reference. `onEvent` is remembered on the navigation ViewModel,
            // so its identity is stable across recompositions.
            val deepLinkRouter = remember(
                crossAppLauncher, giochiUrlMatcher, deepLinkResolver,
                sectionUrlResolver, sectionLogic, subscriptionStateHolder,
                checkSubscriptionUseCase, authStateHolder, deviceIdProvider,
                onEvent,
            ) {
                // Router work runs in lifecycleScope, so it is tied to the activity, not to this
                // composition. Recreating the router does not cancel work already launched.
                DeepLinkRouter(
                    deepLinkResolver = deepLinkResolver,
                    subscriptionStateHolder = subscriptionStateHolder,
                    checkSubscriptionUseCase = checkSubscriptionUseCase,
                    authStateHolder = authStateHolder,
                    deviceIdProvider = deviceIdProvider,
                    giochiUrlRouter = GiochiUrlRouter(
                        crossAppLauncher = crossAppLauncher,
                        giochiUrlMatcher = giochiUrlMatcher,
                        onEvent = onEvent,
                    ),
                    sectionDeepLinkResolver = DeepLinkSectionResolver(
                        resolver = sectionLogic,
                        sectionUrlResolver = sectionUrlResolver,
                        onEvent = onEvent,
                    ),
                    scope = lifecycleScope,
                    onEvent = onEvent,
                )
            }
            // Route the deep link of the launch intent (including notification
            // payloads carried in its extras), then every intent later delivered
            // through [onNewIntent].
            val notificationPayloadParser: NotificationPayloadParser = koinInject()
            val trackEventUseCase: TrackEventUseCase = koinInject()
            LaunchedEffect(
                deepLinkRouter, notificationNavigator, navViewModel, notificationPayloadParser, trackEventUseCase,
            ) {
                // The launch intent is resolved each time this effect starts. A null result means
                // there is nothing to route, and the loop below still starts.
                resolveIncomingDeepLink(intent, notificationPayloadParser)
                    ?.let { payload ->
                        routeIncomingDeepLink(payload, deepLinkRouter, notificationNavigator, navViewModel, trackEventUseCase)
                    }
                // Suspends until the next intent arrives. The channel is never closed here, so the
                // loop only ends when the effect is cancelled. Each queued intent goes to a single
                // receiver, so an effect restart does not replay intents already taken.
                for (newIntent in intentChannel) {
                    resolveIncomingDeepLink(newIntent, notificationPayloadParser)
                        ?.let { payload ->
                            routeIncomingDeepLink(payload, deepLinkRouter, notificationNavigator, navViewModel, trackEventUseCase)
                        }
                }
            }
            // Observe purchase outcomes published through the
            // `PurchaseOutcomeHolder` so the outcome surfaces regardless of
            // which tab the user is on.
            val purchaseOutcomeHolder = koinInject<PurchaseOutcomeHolder>()
            val purchaseOutcome by purchaseOutcomeHolder.outcome
                .collectAsStateWithLifecycle()
            // Expose the active navigation ViewModel through the holder while
            // this composition lives; the slot is cleared on dispose.
            val appNavigationViewModelHolder = koinInject<AppNavigationViewModelHolder>()
            DisposableEffect(navViewModel) {
                // Set when this effect enters, and cleared when navViewModel changes or the
                // composition leaves. The holder is empty outside that window.
                appNavigationViewModelHolder.set(navViewModel)
                onDispose { appNavigationViewModelHolder.clear() }
            }
            // Remembered so the same host keeps its queue and current snackbar across
            // recompositions.
            val snackbarHostState = remember { SnackbarHostState() }
            val context = LocalContext.current
            val overlayCoordinator: OverlayCoordinator = koinInject()
            // Feed the sticky bottom ad band presence into the overlay coordinator.
            val stickyAdBottomPresence: StickyAdBottomPresenceStateHolder = koinInject()
            LaunchedEffect(overlayCoordinator, stickyAdBottomPresence) {
                // Every occupancy change is forwarded for as long as this effect lives. It
                // restarts only if either injected instance changes.
                stickyAdBottomPresence.isPresent.collect { occupied ->
                    overlayCoordinator.onBottomAdBandOccupancyChanged(occupied)
                }
            }
            // CTA snackbar slot, held in a local Compose state so it never
            // overwrites the generic ShowSnackbar slot.
            var ctaSnackbar: CtaSnackbarKind? by remember { mutableStateOf(null) }
            // Keyed on navViewModel only, NOT on `ctaSnackbar`, otherwise
            // setting the slot would restart the collection.
            LaunchedEffect(navViewModel) {
                // Each event is handled in arrival order inside this one coroutine. A CTA event
                // only writes the slot; the countdown effect below reacts to it.
                navViewModel.uiEvents.collect { event ->
                    when (event) {
                        is AppUiEvent.ShowSnackbar -> {
                            // The message resource resolves to a String here
                            // and goes through the shared overlay bridge.
                            showSnackbarWithOverlayBridge(
                                hostState = snackbarHostState,
                                message = context.getString(event.messageResId),
                                overlayCoordinator = overlayCoordinator,
                            )
                        }
                        is AppUiEvent.ShowCtaSnackbar -> ctaSnackbar = event.kind
                    }
                }
            }
            // Auto-dismiss the CTA snackbar after 4s. Keyed on the slot value
            // so a new value restarts the countdown.
            LaunchedEffect(ctaSnackbar) {
                // Clearing the slot changes the key to null and restarts this effect. The check
                // keeps that run from waiting at all. An early dismissal through onDismissCta
                // cancels the pending delay the same way.
                if (ctaSnackbar != null) {
                    // Example: a kind set at 0s, then another set at 3s, is cleared at 7s. The
                    // first countdown is cancelled when the key changes.
                    delay(4_000L)
                    // Writes null only if the countdown finished without the key changing, because
                    // a key change cancels this coroutine first.
                    ctaSnackbar = null
                }
            }
            // Install the page content-column provider around the root; the
            // effective text scaling is resolved from the feature flags and the
            // text-size preference.
            ProvidePageColumn {
                CorriereTheme(
                    darkTheme = isDark,
                    textScaling = resolveTextScaling(featureFlags, textSizePreference),
                ) {
                    AppRoot(
                        viewModel = navViewModel,
                        onEvent = onEvent,
                        currentEntry = state.currentEntry,
                        backStack = state.backStack,
                        purchaseOutcome = purchaseOutcome,
                        snackbarHostState = snackbarHostState,
                        ctaKind = ctaSnackbar,
                        onDismissCta = { ctaSnackbar = null },
                    )
                }
            }
        }
    }

    /**
     * Records the new intent (so [intent] stays consistent for any
     * `Activity.getIntent()` consumers) and forwards it on the channel for
     * the Compose layer to consume exactly once.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, getIntent() would keep returning the launch intent after a new one is
        // delivered.
        setIntent(intent)
        // trySend never suspends. With Channel.BUFFERED (64 slots by default), intents that arrive
        // before the Compose loop is collecting wait in the buffer. If the buffer is full, the
        // send fails and that intent is not queued.
        intentChannel.trySend(intent)
    }

    /**
     * Re-apply the shell orientation policy whenever a configuration change
     * is delivered.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applied after every delivered configuration change. Changes that recreate the
        // activity go through onCreate instead.
        shellOrientation.update(this)
    }

    /**
     * Intercept any `setRequestedOrientation` call and normalise it through
     * the shell orientation policy.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Every call that reaches this method, including ones made by other code, passes through
        // normalize first. The platform only ever receives the normalized value.
        super.setRequestedOrientation(
            shellOrientation.normalize(requestedOrientation),
        )
    }

    /**
     * Open `url` in an external browser other than this app.
     *
     * A Compose-bridged [AppNavigationEvent.OpenExternalBrowser] lands here
     * (see the `onEvent` wrapper in `setContent`) and is dispatched
     * synchronously through [openInExternalBrowserExcludingSelf].
     *
     * `parseSafely` short-circuits `null`/malformed inputs to a no-op.
     */
    @Suppress("UnsafeIntentLaunch")
    private fun openExternalBrowser(url: String) {
        // Re-check against the [UrlAllowlist] so only allowed HTTPS URLs
        // are handed to the browser.
        val uri = UrlAllowlist.parseSafely(url)
        // Malformed input yields a null uri. Both that case and a non-allowlisted uri drop the
        // request. The log line carries no URL.
        if (uri == null || !UrlAllowlist.isAllowedHttpsUri(uri)) {
            Log.w(TAG, "openExternalBrowser dropped — not an allowed HTTPS URL")
            return
        }
        openInExternalBrowserExcludingSelf(uri)
    }
}
