package it.rcs.corriere

import android.content.Intent
import android.net.Uri
import android.util.Log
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
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.billing.model.PurchaseOutcome
import it.rcs.corriere.core.common.navigation.DestinationPresence
import it.rcs.corriere.core.common.navigation.LocalDestinationPresence
import it.rcs.corriere.core.common.navigation.LocalDestinationVisitKey
import it.rcs.corriere.core.common.navigation.LocalIsCurrentDestination
import it.rcs.corriere.core.designsystem.components.feedback.CorriereCtaSnackbar
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarHost
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.designsystem.components.feedback.resolveTexts
import it.rcs.corriere.core.domain.notifications.NotificationPayload
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.notifications.parser.NotificationPayloadParser
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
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
import it.rcs.corriere.notifications.AppNotificationNavigatorImpl
import it.rcs.corriere.notifications.permission.PermissionLauncherEffect
import it.rcs.corriere.purchase.PostPurchaseDialog
import it.rcs.corriere.shell.SaveSheetOverlayHost
import it.rcs.corriere.shell.appcar.AppCarWallOverlayHost
import it.rcs.corriere.shell.concurrent.ConcurrentAccessOverlayHost
import it.rcs.corriere.shell.deeplink.DeepLinkRouter
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import it.rcs.corriere.shell.piano.PianoPurchaseRefreshTrigger
import it.rcs.corriere.shell.piano.PianoScreenExperienceHost
import it.rcs.corriere.shell.player.AppCarDialogHost
import it.rcs.corriere.shell.player.AudioPlayerOverlayHost
import it.rcs.corriere.shell.textsize.TextSizeOverlayHost
import it.rcs.corriere.tracking.trackPushOpen
import it.rcs.corriere.userlocal.permission.LocationPermissionLauncherEffect
import it.rcs.corriere.verticalvideo.landing.LandingSource
import kotlinx.coroutines.flow.Flow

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
            sectionTitle = destination.title,
            onBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
        )
        AppDestination.SubscriptionDetail -> SubscriptionDetailDestination(
            onBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
        )
        AppDestination.DeleteAccount -> DeleteAccountDestination(
            onBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
        )
        AppDestination.TextSizeSettings -> TextSizeSettingsDestination(
            onBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
        )
        AppDestination.NotificationPreferences -> NotificationPreferencesDestination(
            onBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
            onTopicClick = remember(onNavigationEvent) {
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
            onEvent = onNavigationEvent,
        )
        is AppDestination.SavedCollections -> SavedCollectionsDestination(
            onBack = remember(onNavigationEvent) { { onNavigationEvent(AppNavigationEvent.NavigateBack) } },
            onEvent = onNavigationEvent,
            initialTab = destination.initialTab,
        )
        is AppDestination.CollectionDetail -> CollectionDetailDestination(destination, onNavigationEvent)
        is AppDestination.VerticalVideo -> VerticalVideoDestination(destination, onNavigationEvent)
        AppDestination.LocationPermission -> LocationPermissionDestination(onNavigationEvent)
        is AppDestination.AudioLeaf -> AudioLeafDestination(destination = destination, onEvent = onNavigationEvent)
    }
}
