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
import it.rcs.corriere.internalwebview.WebViewGatingMode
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
import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.billing.model.PurchaseOutcome
import it.rcs.corriere.core.common.navigation.DestinationPresence
import it.rcs.corriere.core.common.navigation.LocalDestinationPresence
import it.rcs.corriere.core.common.navigation.LocalDestinationVisitKey
import it.rcs.corriere.core.common.navigation.LocalIsCurrentDestination
import it.rcs.corriere.core.designsystem.components.feedback.CorriereCtaSnackbar
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarHost
import it.rcs.corriere.core.designsystem.components.feedback.resolveTexts
import it.rcs.corriere.core.domain.notifications.NotificationPayload
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.navigation.BackStackEntry
import it.rcs.corriere.navigation.AccessInfoDestination
import it.rcs.corriere.navigation.ArticleDetailDestination
import it.rcs.corriere.navigation.AudioLeafDestination
import it.rcs.corriere.navigation.CollectionDetailDestination
import it.rcs.corriere.navigation.CustomizeTabsDestination
import it.rcs.corriere.navigation.DeleteAccountDestination
import it.rcs.corriere.navigation.InternalWebViewDestination
import it.rcs.corriere.navigation.LocationPermissionDestination
import it.rcs.corriere.navigation.MainDestination
import it.rcs.corriere.navigation.NotificationPreferencesDestination
import it.rcs.corriere.navigation.OnboardingDestination
import it.rcs.corriere.navigation.PianoShowcaseDestination
import it.rcs.corriere.navigation.SavedCollectionsDestination
import it.rcs.corriere.navigation.SectionDetailDestination
import it.rcs.corriere.navigation.SettingsDestination
import it.rcs.corriere.navigation.SplashDestination
import it.rcs.corriere.navigation.StandaloneAuthDestination
import it.rcs.corriere.navigation.SubscriptionDetailDestination
import it.rcs.corriere.navigation.TextSizeSettingsDestination
import it.rcs.corriere.navigation.TopicDetailDestination
import it.rcs.corriere.navigation.VerticalVideoDestination
import it.rcs.corriere.navigation.ctaSnackbarCtaEvent
import it.rcs.corriere.navigation.destinationPresenceOf
import it.rcs.corriere.notifications.permission.PermissionLauncherEffect
import it.rcs.corriere.purchase.PostPurchaseDialog
import it.rcs.corriere.shell.SaveSheetOverlayHost
import it.rcs.corriere.shell.appcar.AppCarWallOverlayHost
import it.rcs.corriere.shell.concurrent.ConcurrentAccessOverlayHost
import it.rcs.corriere.shell.piano.PianoPurchaseRefreshTrigger
import it.rcs.corriere.shell.piano.PianoScreenExperienceHost
import it.rcs.corriere.shell.player.AppCarDialogHost
import it.rcs.corriere.shell.player.AudioPlayerOverlayHost
import it.rcs.corriere.shell.textsize.TextSizeOverlayHost
import it.rcs.corriere.tracking.trackPushOpen
import it.rcs.corriere.userlocal.permission.LocationPermissionLauncherEffect
import it.rcs.corriere.verticalvideo.landing.LandingSource
import kotlinx.coroutines.flow.Flow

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
            preference = textSizeStateHolder.preference,
            featureFlags = featureFlagsStateHolder.featureFlags,
            clock = SystemClock::elapsedRealtime,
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
        textSizeStateHolder.start(lifecycleScope)

        // An activity recreated by a configuration change keeps its view models, and with them the
        // back stack its launch intent was routed into; one restored after process death starts
        // with a new back stack and routes the intent again.
        var launchIntentPending = lastNonConfigurationInstance == null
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
                    checkSubscription = checkSubscriptionUseCase,
                    authStateHolder = authStateHolder,
                    deviceIdProvider = deviceIdProvider,
                    giochiUrlRouter = GiochiUrlRouter(
                        crossAppLauncher = crossAppLauncher,
                        giochiUrlMatcher = giochiUrlMatcher,
                        dispatchNavigationEvent = onEvent,
                    ),
                    sectionResolver = DeepLinkSectionResolver(
                        sectionDeepLinkResolverLogic = sectionLogic,
                        sectionUrlResolver = sectionUrlResolver,
                        dispatchNavigationEvent = onEvent,
                    ),
                    coroutineScope = lifecycleScope,
                    dispatchNavigationEvent = onEvent,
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
                // The launch intent is resolved only on the first start of this effect in a fresh
                // activity. A null result means there is nothing to route, and the loop below still starts.
                if (launchIntentPending) {
                    launchIntentPending = false
                    resolveIncomingDeepLink(intent, notificationPayloadParser)
                        ?.let { payload ->
                            routeIncomingDeepLink(payload, deepLinkRouter, notificationNavigator, navViewModel, trackEventUseCase)
                        }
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
                                snackbarHostState = snackbarHostState,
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
                    delay(CTA_SNACKBAR_AUTO_DISMISS_MS)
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
                        navigationViewModel = navViewModel,
                        onNavigationEvent = onEvent,
                        currentEntry = state.currentEntry,
                        backStack = state.backStack,
                        purchaseOutcome = purchaseOutcome,
                        snackbarHostState = snackbarHostState,
                        ctaSnackbar = ctaSnackbar,
                        onCtaSnackbarDismiss = { ctaSnackbar = null },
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

private const val CTA_SNACKBAR_AUTO_DISMISS_MS = 4000L
private const val ONBOARDING_FADE_DURATION_MS = 500
/**
 * The covered screen moves 1/PARALLAX_DIVISOR of its width.
 */
private const val PARALLAX_DIVISOR = 4
private const val SLIDE_DURATION_MS = 350
private const val TAG_DEEP_LINK = "MainActivityDeepLink"

/**
 * Extra gap between the bottom nav bar and the CTA snackbar.
 */
private val CtaSnackbarBottomOffset = 48.dp

/**
 * Nominal height of the bottom nav bar — used as a positioning offset for
 * the CTA snackbar so it lands above the nav.
 */
private val BottomNavNominalHeight = 80.dp

@Composable
private fun AppRoot(
    navigationViewModel: AppNavigationViewModel,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    currentEntry: BackStackEntry,
    backStack: List<BackStackEntry>,
    purchaseOutcome: PurchaseOutcome?,
    snackbarHostState: SnackbarHostState,
    ctaSnackbar: CtaSnackbarKind?,
    onCtaSnackbarDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Box children stack in call order: the navigation host sits at the bottom, and the overlay
    // hosts and CTA snackbar drawn after it sit above it.
    Box(modifier = Modifier.fillMaxSize()) {
        AppNavigationHost(
            currentEntry,
            backStack,
            onNavigationEvent,
            navigationViewModel.onboardingPurchaseFlowResolved,
        )
        // Callbacks are remembered per view model so recompositions pass the same lambda
        // instances.
        PostPurchaseDialog(
            purchaseOutcome,
            remember(navigationViewModel) {
                { navigationViewModel.onEvent(AppNavigationEvent.AcknowledgePurchaseAndContinue) }
            },
            remember(navigationViewModel) {
                { navigationViewModel.onEvent(AppNavigationEvent.AcknowledgePurchaseAndOpenAuth) }
            },
        )
        CorriereSnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        SaveSheetOverlayHost(navigationViewModel)
        TextSizeOverlayHost(navigationViewModel)
        AudioPlayerOverlayHost(navigationViewModel)
        AppCarDialogHost(navigationViewModel)
        AppCarWallOverlayHost(currentEntry.destination, navigationViewModel)
        ConcurrentAccessOverlayHost(currentEntry.destination, navigationViewModel)
        PianoScreenExperienceHost(navigationViewModel)
        PianoPurchaseRefreshTrigger()
        PermissionLauncherEffect()
        LocationPermissionLauncherEffect()
        if (ctaSnackbar != null) {
            // Texts are resolved once per snackbar kind and reused across recompositions.
            val texts = remember(ctaSnackbar) { ctaSnackbar.resolveTexts(context) }
            CorriereCtaSnackbar(
                texts.message,
                texts.ctaLabel,
                remember(navigationViewModel, onCtaSnackbarDismiss, ctaSnackbar) {
                    {
                        // The snackbar is dismissed before the CTA event is dispatched.
                        onCtaSnackbarDismiss()
                        navigationViewModel.onEvent(ctaSnackbarCtaEvent(ctaSnackbar))
                    }
                },
                onCtaSnackbarDismiss,
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = BottomNavNominalHeight + CtaSnackbarBottomOffset),
            )
        }
    }
}

@Composable
private fun AppNavigationHost(
    currentEntry: BackStackEntry,
    backStack: List<BackStackEntry>,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    onboardingPurchaseFlowResolved: Flow<Unit>,
) {
    // Holds saved state per back stack entry id, so a screen restores its state when it becomes
    // current again.
    val saveableStateHolder = rememberSaveableStateHolder()
    var previousIds by remember { mutableStateOf(emptySet<String>()) }

    // Drop saved state of entries that left the back stack.
    LaunchedEffect(currentEntry.id, backStack) {
        // The current entry is added explicitly, so the visible entry's saved state is never
        // removed even when backStack does not list it.
        val liveIds = (backStack.map { it.id } + currentEntry.id).toSet()
        for (staleId in previousIds - liveIds) {
            saveableStateHolder.removeState(staleId)
        }
        // Updated only after pruning. On the first run previousIds is empty, so nothing is
        // removed.
        previousIds = liveIds
    }

    // Read through updated state so entries still animating out see the latest current entry and
    // back stack, and can report that they are no longer current.
    val latestCurrentEntry by rememberUpdatedState(currentEntry)
    val backStackIds = remember(backStack) { backStack.mapTo(HashSet()) { it.id } }
    val latestBackStackIds by rememberUpdatedState(backStackIds)

    // Keyed by entry id. A new entry instance with the same id recomposes in place without a
    // transition, while two visits to the same destination with different ids animate.
    AnimatedContent(
        targetState = currentEntry,
        transitionSpec = { destinationTransitionSpec() },
        label = "AppDestinationAnimation",
        contentKey = { it.id },
    ) { entry ->
        saveableStateHolder.SaveableStateProvider(entry.id) {
            // Computed per entry, so an entry still animating in or out gets its own presence
            // value.
            val presence = destinationPresenceOf(entry.id, latestCurrentEntry, latestBackStackIds)
            CompositionLocalProvider(
                LocalIsCurrentDestination provides (presence == DestinationPresence.CURRENT),
                LocalDestinationPresence provides presence,
                LocalDestinationVisitKey provides entry.id,
            ) {
                DestinationContent(entry.destination, onNavigationEvent, onboardingPurchaseFlowResolved)
            }
        }
    }
}

/**
 * Chooses the enter/exit pair for a change of current entry.
 */
private fun AnimatedContentTransitionScope<BackStackEntry>.destinationTransitionSpec(): ContentTransform {
    val easing = FastOutSlowInEasing
    val from = initialState.destination
    val to = targetState.destination
    // Branch order matters: showcase and article checks run before the depth comparison, so any
    // move to or from them uses its own transition whatever the depths. A 1 ms fade-out delayed by
    // SLIDE_DURATION_MS keeps the covered screen fully visible until the slide ends. The z-index
    // keeps the sliding screen on top both ways: 1 on entry, -1 on exit.
    return when {
        // Showcase slides up over the current screen and back down on exit.
        to is AppDestination.PianoShowcase -> (
            slideInVertically(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it } togetherWith
                fadeOut(tween(durationMillis = 1, delayMillis = SLIDE_DURATION_MS))
            ).apply { targetContentZIndex = 1f }
        from is AppDestination.PianoShowcase -> (
            fadeIn(tween(durationMillis = 1)) togetherWith
                slideOutVertically(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it }
            ).apply { targetContentZIndex = -1f }
        // Nested articles push horizontally with a parallax on the covered screen.
        to is AppDestination.ArticleDetail && to.isNestedArticle -> (
            slideInHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it } togetherWith
                slideOutHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { -it / PARALLAX_DIVISOR }
            ).apply { targetContentZIndex = 1f }
        from is AppDestination.ArticleDetail && from.isNestedArticle -> (
            slideInHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { -it / PARALLAX_DIVISOR } togetherWith
                slideOutHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it }
            ).apply { targetContentZIndex = -1f }
        // Top-level articles open as a vertical sheet.
        to is AppDestination.ArticleDetail -> (
            slideInVertically(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it } togetherWith
                fadeOut(tween(durationMillis = 1, delayMillis = SLIDE_DURATION_MS))
            ).apply { targetContentZIndex = 1f }
        from is AppDestination.ArticleDetail -> (
            fadeIn(tween(durationMillis = 1)) togetherWith
                slideOutVertically(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it }
            ).apply { targetContentZIndex = -1f }
        from is AppDestination.Onboarding && to is AppDestination.Main ->
            fadeIn(tween(durationMillis = ONBOARDING_FADE_DURATION_MS, easing = easing)) togetherWith
                fadeOut(tween(durationMillis = ONBOARDING_FADE_DURATION_MS, easing = easing))
        // Push when the target is deeper, e.g. Settings (1) to TextSizeSettings (2). The covered
        // screen drifts a quarter of its width, 270 px on a 1080 px screen.
        to.navigationDepth() > from.navigationDepth() -> (
            slideInHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it } togetherWith
                slideOutHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { -it / PARALLAX_DIVISOR }
            ).apply { targetContentZIndex = 1f }
        to.navigationDepth() < from.navigationDepth() -> (
            slideInHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { -it / PARALLAX_DIVISOR } togetherWith
                slideOutHorizontally(tween(durationMillis = SLIDE_DURATION_MS, easing = easing)) { it }
            ).apply { targetContentZIndex = -1f }
        else -> fadeIn(tween(durationMillis = 0)) togetherWith fadeOut(tween(durationMillis = 0))
    }
}

/** Depth used to decide whether a transition is a push (deeper) or a pop (shallower). */
private fun AppDestination.navigationDepth(): Int = when (this) {
    AppDestination.Splash -> 0
    is AppDestination.Main -> 0
    AppDestination.Onboarding -> 0
    AppDestination.Settings -> 1
    is AppDestination.StandaloneAuth -> 2
    is AppDestination.PianoShowcase -> 0
    AppDestination.CustomizeTabs -> 1
    is AppDestination.AccessInfo -> 2
    AppDestination.SubscriptionDetail -> 2
    AppDestination.DeleteAccount -> 2
    AppDestination.NotificationPreferences -> 2
    AppDestination.TextSizeSettings -> 2
    is AppDestination.TopicDetail -> 3
    is AppDestination.InternalWebView -> 1
    is AppDestination.ArticleDetail -> 1
    is AppDestination.SectionDetail -> 1
    is AppDestination.SavedCollections -> 2
    is AppDestination.CollectionDetail -> 3
    is AppDestination.VerticalVideo -> 1
    AppDestination.LocationPermission -> 0
    is AppDestination.AudioLeaf -> 1
}

private fun resolveIncomingDeepLink(
    intent: Intent?,
    notificationPayloadParser: NotificationPayloadParser,
): IncomingDeepLink? {
    // A URI on the intent takes priority. Push title, body and the notification flag are read from
    // extras only in this case.
    if (intent != null) {
        val data = intent.data
        if (data != null) {
            return IncomingDeepLink(
                data,
                intent.getStringExtra("it.rcs.corriere.extra.PUSH_TITLE"),
                intent.getStringExtra("it.rcs.corriere.extra.PUSH_BODY"),
                intent.getBooleanExtra("it.rcs.corriere.extra.FROM_NOTIFICATION", false),
            )
        }
    }
    // No URI on the intent: fall back to the raw FCM data extras.
    val payload = fcmPayloadFromExtras(intent, notificationPayloadParser) ?: return null
    // A blank or unparseable deepLink yields null, so nothing is routed. Links recovered from FCM
    // extras are always treated as coming from a notification.
    val uri = payload.deepLink
        ?.takeIf { it.isNotBlank() }
        ?.let { runCatching { Uri.parse(it) }.getOrNull() }
        ?: return null
    return IncomingDeepLink(uri, payload.title, payload.body, true)
}

/**
 * Rebuilds the FCM data map from intent extras when the notification carried no URI.
 */
private fun fcmPayloadFromExtras(intent: Intent?, parser: NotificationPayloadParser): NotificationPayload? {
    val extras = intent?.extras ?: return null
    val keys: Set<String> = extras.keySet()
    // Only String-valued extras are kept; extras of any other type are dropped before parsing.
    val data = keys
        .mapNotNull { key -> extras.getString(key)?.let { key to it } }
        .toMap()
    // An intent with no string extras returns null without calling the parser. A parse failure
    // also yields null.
    if (data.isEmpty()) return null
    return parser.parse(data).getOrNull()
}

private fun routeIncomingDeepLink(
    incoming: IncomingDeepLink,
    deepLinkRouter: DeepLinkRouter,
    notificationNavigator: AppNotificationNavigatorImpl,
    navigationViewModel: AppNavigationViewModel,
    trackEventUseCase: TrackEventUseCase,
) {
    val uri = incoming.uri
    // Only the scheme is logged, not the full URI.
    Log.d(
        TAG_DEEP_LINK,
        "routeIncomingDeepLink received (scheme=${uri.scheme}, fromNotification=${incoming.fromNotification})",
    )
    // Tracked before routing, so a push open is counted even when its link is later dropped.
    if (incoming.fromNotification) {
        trackPushOpen(uri, incoming.body, trackEventUseCase)
    }
    if (handleVerticalVideoDeepLink(uri, navigationViewModel) || deepLinkRouter.tryRoute(uri)) {
        return
    }
    notificationNavigator.handleDeepLink(uri)
}

/**
 * Handles `corriereapp://verticalvideo` links. Returns true when the link was
 * consumed, including when it is dropped for a missing playlist id.
 */
fun handleVerticalVideoDeepLink(uri: Uri, navigationViewModel: AppNavigationViewModel): Boolean {
    // Both scheme and host must match. Any other link returns false and is left to the other
    // handlers.
    if (uri.scheme != "corriereapp" || uri.host != "verticalvideo") {
        return false
    }
    val playlistId = uri.getQueryParameter("playlistId").orEmpty()
    if (playlistId.isBlank()) {
        Log.w(TAG_DEEP_LINK, "Vertical video deep link dropped \u2014 missing playlistId")
        // Returns true so a malformed vertical video link stops here instead of falling through to
        // the other routers.
        return true
    }
    val startIndex = uri.getQueryParameter("startIndex")?.toIntOrNull() ?: 0
    val videoId = uri.getQueryParameter("videoId")
    // A non-blank videoId marks the landing as coming from the feed; otherwise it is a plain deep
    // link.
    val source: LandingSource = if (!videoId.isNullOrBlank()) {
        LandingSource.Feed(videoId)
    } else {
        LandingSource.DeepLink
    }
    navigationViewModel.onEvent(AppNavigationEvent.NavigateToVerticalVideo(playlistId, startIndex, source))
    return true
}

/** Shows a snackbar while keeping the overlay coordinator informed of its visibility. */
private suspend fun showSnackbarWithOverlayBridge(
    snackbarHostState: SnackbarHostState,
    message: String,
    overlayCoordinator: OverlayCoordinator,
) {
    // The coordinator is told before the snackbar appears. The finally block resets it even if
    // showing is cancelled.
    overlayCoordinator.snackbarVisibilityChanged(true)
    try {
        snackbarHostState.showSnackbar(message)
    } finally {
        overlayCoordinator.snackbarVisibilityChanged(false)
    }
}

@Composable
private fun DestinationContent(
    destination: AppDestination,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    onboardingPurchaseFlowResolved: Flow<Unit>,
) {
    // The NavigateBack callbacks are remembered per onNavigationEvent so each destination keeps a
    // stable lambda.
    when (destination) {
        AppDestination.Splash -> SplashDestination(onNavigationEvent)
        is AppDestination.Main -> MainDestination(destination, onNavigationEvent)
        AppDestination.CustomizeTabs -> CustomizeTabsDestination(onNavigationEvent)
        AppDestination.Onboarding -> OnboardingDestination(
            onNavigationEvent = onNavigationEvent,
            onboardingPurchaseFlowResolved = onboardingPurchaseFlowResolved,
        )
        AppDestination.Settings -> SettingsDestination(onNavigationEvent)
        is AppDestination.StandaloneAuth -> StandaloneAuthDestination(destination, onNavigationEvent)
        is AppDestination.PianoShowcase -> PianoShowcaseDestination(destination, onNavigationEvent)
        is AppDestination.AccessInfo -> AccessInfoDestination(
            title = destination.title,
            onNavigateBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
        )
        AppDestination.SubscriptionDetail -> SubscriptionDetailDestination(
            onNavigateBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
            onNavigateToInternalWebView = remember(onNavigationEvent) {
                { url: String -> onNavigationEvent(AppNavigationEvent.NavigateToInternalWebView(url = url, gatingMode = WebViewGatingMode.NONE)) }
            },
        )
        AppDestination.DeleteAccount -> DeleteAccountDestination(
            onNavigateBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
        )
        AppDestination.TextSizeSettings -> TextSizeSettingsDestination(
            onNavigateBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
        )
        AppDestination.NotificationPreferences -> NotificationPreferencesDestination(
            onNavigateBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
            onNavigateToTopicDetail = remember(onNavigationEvent) {
                { topicId: String ->
                    onNavigationEvent(AppNavigationEvent.NavigateToTopicDetail(topicId = topicId))
                }
            },
        )
        is AppDestination.TopicDetail -> TopicDetailDestination(destination, onNavigationEvent)
        is AppDestination.InternalWebView -> InternalWebViewDestination(destination, onNavigationEvent)
        is AppDestination.SectionDetail -> SectionDetailDestination(destination, onNavigationEvent)
        is AppDestination.ArticleDetail -> ArticleDetailDestination(
            destination = destination,
            onNavigationEvent = onNavigationEvent,
        )
        is AppDestination.SavedCollections -> SavedCollectionsDestination(
            onNavigateBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
            onNavigationEvent = onNavigationEvent,
            initialTab = destination.initialTab,
        )
        is AppDestination.CollectionDetail -> CollectionDetailDestination(destination, onNavigationEvent)
        is AppDestination.VerticalVideo -> VerticalVideoDestination(destination, onNavigationEvent)
        AppDestination.LocationPermission -> LocationPermissionDestination(onNavigationEvent)
        is AppDestination.AudioLeaf -> AudioLeafDestination(destination = destination, onNavigationEvent = onNavigationEvent)
    }
}

/**
 * A deep link taken from an incoming intent, with the push title and body when it came from a notification.
 */
private data class IncomingDeepLink(
    val uri: Uri,
    val title: String?,
    val body: String?,
    val fromNotification: Boolean,
)
