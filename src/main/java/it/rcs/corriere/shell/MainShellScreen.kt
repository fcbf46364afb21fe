/*
 * Composes the app's main screen: a Scaffold whose bottom bar lists the tabs held by
 * MainShellViewModel and whose body shows the selected tab's content, chosen by its type string.
 * Pending requests raised outside the shell (section tab, For You sub-tab, game, audio series or
 * playlist) are read from AppNavigationViewModel in LaunchedEffects. Those that need a tab first
 * wait for the bootstrap tabs through awaitTabIndex, then select it and consume the request.
 * Clicks inside tab content become AppNavigationEvents, either directly or through
 * dispatchArticleTarget and the web view bridge handler. The shell's overlays are drawn after the
 * Scaffold in one Box, so they sit above the tab content. The helper functions below turn section
 * and local-edition ids into navigation events sent to appNavigationViewModel.
 */
package it.rcs.corriere.shell

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.roundToIntRect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.designsystem.components.BottomNavItem
import it.rcs.corriere.core.designsystem.components.CorriereBottomNavBar
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.notifications.permission.OpenNotificationSettingsAction
import it.rcs.corriere.core.piano.manina.ManinaPianoEvent
import it.rcs.corriere.core.piano.manina.ManinaPianoViewModel
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.feature.audio.AudioScreen
import it.rcs.corriere.feature.giochi.ui.GiochiScreen
import it.rcs.corriere.feature.home.HomeScreen
import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.navigation.SavedCollectionsDestination
import it.rcs.corriere.notifications.reengagement.ReEngagementPopupOverlay
import it.rcs.corriere.shell.featurehint.AudioSectionHintOverlayHost
import it.rcs.corriere.shell.featurehint.AudioSectionHintViewModel
import it.rcs.corriere.shell.featurehint.AudioTabAnchorState
import it.rcs.corriere.shell.featurehint.audioTabIndexOf
import it.rcs.corriere.shell.featurehint.dispatchUserTabClick
import it.rcs.corriere.shell.giochi.popup.GiochiPianoPopupHost
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import it.rcs.corriere.shell.manina.AppManinaNavigatorImpl
import it.rcs.corriere.shell.manina.ManinaPianoOverlay
import it.rcs.corriere.shell.manina.ManinaShellPlacement
import it.rcs.corriere.shell.perte.PersonalizzaLoginSheet
import it.rcs.corriere.shell.player.AudioPlayerViewModel
import it.rcs.corriere.shell.player.ArticlePodcastOrigin
import it.rcs.corriere.shell.player.PlayAudioRequest
import it.rcs.corriere.shell.player.audioFeedEntryPlayRequest
import it.rcs.corriere.shell.player.remoteQueuePlayRequest
import it.rcs.corriere.shell.rating.AppRatingOverlayHost
import it.rcs.corriere.shell.userlocal.UserLocalCitySelectorOverlayHost
import it.rcs.corriere.shell.userlocal.WebSyncDialogOverlayHost
import it.rcs.corriere.shell.webview.handleWebViewBridgeNavigation
import it.rcs.corriere.verticalvideo.carousel.VerticalCarouselSlot
import it.rcs.corriere.verticalvideo.landing.LandingSource
import it.rcs.corriere.verticalvideo.landing.VerticalVideoFeedTapEvent
import it.rcs.corriere.verticalvideo.landing.VerticalVideoFeedTapViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/** Log tag shared by the deep-link routing steps that end in the shell. */
internal const val TAG_DEEP_LINK_ROUTING = "DeepLinkRouting"

/**
 * Tag for logs about the shell's own content, such as a selected tab whose type has no screen.
 */
private const val TAG_MAIN_SHELL = "MainShellScreen"

/** Longest wait for the bootstrap tabs before a pending tab request is dropped. */
private const val TAB_WAIT_TIMEOUT_MS = 5_000L

/**
 * Main shell: the bottom-tab bar built from the bootstrap structure and the tab content (Home,
 * Audio, Games, For You), plus the overlays that belong to the shell (city selector, app rating,
 * audio section hint, re-engagement popup, Piano "manina" and games popup, For You login sheet).
 * The named callbacks cover the common routes; everything else goes through [onNavigationEvent].
 */
@Composable
fun MainShellScreen(
    hadBootstrapError: Boolean,
    onNavigateToSettings: () -> Unit,
    onNavigateToCustomizeTabs: () -> Unit,
    onNavigateToStandaloneAuthFromLoginWall: () -> Unit,
    onNavigateToStandaloneAuthForRegisterFromLoginWall: () -> Unit,
    onNavigateToStandaloneAuth: () -> Unit,
    onNavigateToStandaloneAuthForRegister: () -> Unit,
    onNavigateToPianoShowcase: (tag: String, catalogType: String) -> Unit,
    onNavigateToNotificationPreferences: () -> Unit,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    viewModel: MainShellViewModel = koinViewModel(),
    appNavigationViewModel: AppNavigationViewModel = koinViewModel(),
) {
    // Needed to open the system notification settings and for dispatchArticleTarget and the bridge
    // handler, which can open an external browser.
    val context = LocalContext.current
    // Shell state (tabs, selected index, visit id, bottom bar visibility, login sheet flag);
    // collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val audioPlayerViewModel: AudioPlayerViewModel = koinViewModel()
    val audioSectionHintViewModel: AudioSectionHintViewModel = koinViewModel()
    val verticalVideoFeedTapViewModel: VerticalVideoFeedTapViewModel = koinViewModel()
    val sectionUrlResolver: SectionUrlResolver = koinInject()
    val userLocalUrlResolver: UserLocalUrlResolver = koinInject()
    val articleLinkResolver: ArticleLinkResolver = koinInject()
    val authStateHolder: AuthStateHolder = koinInject()
    // One router is shared by feed dispatch, web view bridge events and Home's URL interception,
    // so game links take the same route from every source.
    val giochiUrlRouter = rememberGiochiUrlRouter(onNavigationEvent)
    // Scope tied to this composition; section opens launched in it are cancelled when the shell
    // leaves composition.
    val scope = rememberCoroutineScope()

    // Holds the window bounds of the Audio tab item. It is filled from onGloballyPositioned on
    // that item and cleared on dispose, so the audio section hint overlay can point at the tab.
    val audioTabAnchor = remember { AudioTabAnchorState() }
    // For You sub-tab to open the embedded SavedCollectionsDestination on. Null falls back to ALL.
    // Every bottom-bar tap resets it to null, so a manual visit never reuses a sub-tab set by an
    // earlier deep link.
    val forYouInitialTab = remember { mutableStateOf<SavedCollectionsTab?>(null) }
    // Game URL passed to GiochiScreen as targetGiochiUrl. GiochiScreen clears it through
    // onTargetConsumed, so each forwarded game is handed over once.
    val pendingGiochiTarget = remember { mutableStateOf<String?>(null) }
    // Set when a section detail open starts; while true, further taps on Home's section links are
    // ignored, so one resolution runs at a time.
    val isOpenSectionDetailInFlight = remember { mutableStateOf(false) }
    // The same guard for local-edition section opens, kept apart so one kind of open doesn't block
    // the other.
    val isOpenLocalSectionDetailInFlight = remember { mutableStateOf(false) }

    // Keyed on hadBootstrapError as well, so a changed flag sends Initialize again with the new
    // value.
    LaunchedEffect(viewModel, hadBootstrapError) {
        viewModel.onEvent(MainShellEvent.Initialize(hadBootstrapError))
    }

    // Section tab requested from outside the shell (deep link, settings, login return).
    LaunchedEffect(viewModel, appNavigationViewModel) {
        // Null means nothing pending. Each request is consumed after handling, whether a tab was
        // selected or not, so a missing tab is logged once and not retried.
        appNavigationViewModel.pendingSectionTabId.filterNotNull().collect { tabId ->
            val targetIndex = viewModel.awaitTabIndex { it.id == tabId || it.type == tabId }
            if (targetIndex != null) {
                // userInitiated = false marks this as a selection made by code; taps on the bar go
                // through dispatchUserTabClick instead.
                viewModel.onEvent(MainShellEvent.SelectTab(targetIndex, userInitiated = false))
            } else {
                Log.w(TAG_DEEP_LINK_ROUTING, "pendingSectionTabId dropped — tab $tabId absent from bootstrap")
            }
            // Clears the request so the StateFlow's next non-null value is a new request, not this
            // one again.
            appNavigationViewModel.onEvent(AppNavigationEvent.ConsumeSectionTabSelection)
        }
    }
    // For You sub-tab paired with a "foryou" section tab request.
    LaunchedEffect(viewModel, appNavigationViewModel) {
        // No filterNotNull here, because handlePendingSectionTab returns at once for null.
        appNavigationViewModel.pendingForYouTab.collect { targetTab ->
            handlePendingSectionTab(targetTab, viewModel, appNavigationViewModel) {
                // Only records the sub-tab; switching to the For You tab is left to the paired
                // pendingSectionTabId request.
                forYouInitialTab.value = it
            }
        }
    }
    // Game to open in the GAMES tab.
    LaunchedEffect(viewModel, appNavigationViewModel) {
        // Same wait, select and consume order as section tabs, with the Games tab found by
        // isGames.
        appNavigationViewModel.pendingGiochiTarget.filterNotNull().collect { target ->
            val targetIndex = viewModel.awaitTabIndex { it.isGames }
            if (targetIndex != null) {
                Log.i(TAG_DEEP_LINK_ROUTING, "pendingGiochiTarget — selecting GAMES tab + forwarding game")
                // Stored before the tab is selected, so the target is already set when
                // GiochiScreen is composed for the new tab.
                pendingGiochiTarget.value = target
                viewModel.onEvent(MainShellEvent.SelectTab(targetIndex, false))
            } else {
                Log.w(TAG_DEEP_LINK_ROUTING, "pendingGiochiTarget dropped — GAMES tab absent from bootstrap")
            }
            // Consumed in both branches, so a request dropped on timeout or on a missing tab is
            // never replayed.
            appNavigationViewModel.onEvent(AppNavigationEvent.ConsumeGiochiTarget)
        }
    }
    // Podcast series or playlist requested from outside: the Audio tab opens it.
    LaunchedEffect(viewModel, appNavigationViewModel) {
        // The shell only switches to the Audio tab. AudioScreen collects the same URL flow as
        // openSeriesUrl and consumes it through onSeriesOpened.
        appNavigationViewModel.pendingAudioSeriesUrl.filterNotNull().collect {
            viewModel.onEvent(MainShellEvent.SelectAudioTab)
        }
    }
    // Playlist open requests follow the same pattern: the shell switches tab, and AudioScreen
    // consumes the request through onPlaylistOpened.
    LaunchedEffect(viewModel, appNavigationViewModel) {
        appNavigationViewModel.pendingOpenAudioPlaylist.filter { it }.collect {
            viewModel.onEvent(MainShellEvent.SelectAudioTab)
        }
    }
    // Vertical video taps from the feed resolve their playlist first.
    LaunchedEffect(verticalVideoFeedTapViewModel) {
        // Feed taps on vertical videos go to verticalVideoFeedTapViewModel first. Its OpenPlayer
        // effect carries the playlist, start index and source needed to open the player.
        verticalVideoFeedTapViewModel.effect.collect { effect ->
            when (effect) {
                is it.rcs.corriere.verticalvideo.landing.VerticalVideoFeedTapEffect.OpenPlayer ->
                    onNavigationEvent(
                        AppNavigationEvent.NavigateToVerticalVideo(
                            playlistId = effect.playlistId,
                            startIndex = effect.startIndex,
                            source = effect.source,
                        ),
                    )
            }
        }
    }

    // getOrNull gives null for an index outside the tabs, for example while the list is still
    // empty. Then no content is drawn and both tab flags below are false.
    val selectedTab = state.tabs.getOrNull(state.selectedTabIndex)
    val isHomeTabActive = selectedTab?.isHome == true
    val isGiochiTabActive = selectedTab?.isGames == true
    // Used to attach position tracking to the Audio item only.
    val audioTabIndex = audioTabIndexOf(state.tabs)
    // Clears the anchor when the shell leaves composition, so the hint can't point at bounds from
    // a layout that is gone.
    DisposableEffect(audioTabAnchor) {
        onDispose { audioTabAnchor.update(null) }
    }

    // Remembered per context, so HomeScreen and the re-engagement popup get the same lambda across
    // recompositions.
    val onOpenSystemNotificationSettings = remember(context) {
        { OpenNotificationSettingsAction(context).open() }
    }

    // Children of this Box are drawn in order, so each overlay after the Scaffold covers the tab
    // content, and later overlays cover earlier ones.
    Box(Modifier.fillMaxSize()) {
        Scaffold(
            bottomBar = {
                if (!state.isBottomBarHidden && state.tabs.isNotEmpty()) {
                    // Not drawn while the shell hides it or before any tab exists. A tap first
                    // resets the For You sub-tab, then hands the index to dispatchUserTabClick
                    // together with both the hint and shell event handlers.
                    CorriereBottomNavBar(
                        items = state.tabs.mapIndexed { index, tab ->
                            BottomNavItem(
                                id = tab.id,
                                name = tab.name,
                                icon = tab.icon,
                                isSelected = index == state.selectedTabIndex,
                            )
                        },
                        onItemClick = { index ->
                            forYouInitialTab.value = null
                            dispatchUserTabClick(
                                tabs = state.tabs,
                                index = index,
                                onHintEvent = audioSectionHintViewModel::onEvent,
                                onShellEvent = viewModel::onEvent,
                            )
                        },
                        itemModifier = { index ->
                            if (index == audioTabIndex) {
                                // Reports the item's bounds in window coordinates, rounded to
                                // whole pixels, after each layout pass that places it.
                                Modifier.onGloballyPositioned { coordinates ->
                                    audioTabAnchor.update(coordinates.boundsInWindow().roundToIntRect())
                                }
                            } else {
                                // Items other than the Audio tab get no tracking.
                                Modifier
                            }
                        },
                    )
                }
            },
        ) { innerPadding ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                // With no selected tab, the body stays empty.
                if (selectedTab != null) {
                    // A change in either the tab id or tabVisitId discards the previous tab's
                    // composition and its remembered state. With the same id, a new visit id still
                    // rebuilds the tab from scratch.
                    key(selectedTab.id, state.tabVisitId) {
                        // Four type strings have screens: "home", "audio", "games" and "foryou";
                        // any other type is logged and shows nothing.
                        when (selectedTab.type) {
                            "home" -> HomeScreen(
                                hadBootstrapError = state.hasBootstrapError,
                                onNavigateToSettings = onNavigateToSettings,
                                onNavigateToCustomizeTabs = onNavigateToCustomizeTabs,
                                onNavigateToLogin = onNavigateToStandaloneAuthFromLoginWall,
                                onNavigateToRegister = onNavigateToStandaloneAuthForRegisterFromLoginWall,
                                onHomeTabReselected = viewModel.homeTabReselected,
                                stickyBannerSlot = MainShellScreenSlots.stickyBannerContent,
                                breakingNewsSlot = MainShellScreenSlots.breakingNewsContent,
                                headerSlot = MainShellScreenSlots.pianoHeaderBannerContent,
                                adSlotRenderer = MainShellScreenSlots.inFeedAdSlotContent,
                                verticalCarouselSlot = { carousel ->
                                    VerticalCarouselSlot(
                                        carousel = carousel,
                                        onOpenVideo = { playlistId, startIndex, instanceKey ->
                                            onNavigationEvent(
                                                AppNavigationEvent.NavigateToVerticalVideo(
                                                    playlistId = playlistId,
                                                    startIndex = startIndex,
                                                    source = LandingSource.HomeCarousel(instanceKey),
                                                ),
                                            )
                                        },
                                    )
                                },
                                onBookmarkClicked = { articleId ->
                                    onNavigationEvent(AppNavigationEvent.OpenSaveSheet(articleId))
                                },
                                onBookmarkForRemovalClicked = { articleId ->
                                    onNavigationEvent(AppNavigationEvent.OpenSaveSheetForRemoval(articleId))
                                },
                                onNavigateToArticle = { articleUrl, _ ->
                                    onNavigationEvent(AppNavigationEvent.NavigateToArticleDetail(contentUrl = articleUrl))
                                },
                                onNavigateFromFeed = { target, contextUrls ->
                                    dispatchArticleTarget(
                                        target = target,
                                        onNavigationEvent = onNavigationEvent,
                                        context = context,
                                        giochiUrlRouter = giochiUrlRouter,
                                        contextUrls = contextUrls,
                                    )
                                },
                                onPlayAudio = { audio ->
                                    audioPlayerViewModel.playArticlePodcast(audio, ArticlePodcastOrigin.HOME_CARD)
                                },
                                onOpenSectionDetail = { sectionId ->
                                    if (!isOpenSectionDetailInFlight.value) {
                                        // Set before launching, so a second tap that arrives
                                        // before the coroutine runs already sees the flag; the
                                        // flag itself is handed to openSectionDetail as inFlight.
                                        isOpenSectionDetailInFlight.value = true
                                        // Launched in the shell's scope, not the Home tab's, so
                                        // rebuilding the tab under its key doesn't cancel an open
                                        // already under way.
                                        scope.launch {
                                            openSectionDetail(
                                                sectionId = sectionId,
                                                resolver = sectionUrlResolver,
                                                appNavigationViewModel = appNavigationViewModel,
                                                inFlight = isOpenSectionDetailInFlight,
                                            )
                                        }
                                    }
                                },
                                onOpenLocalSectionDetail = { localId ->
                                    if (!isOpenLocalSectionDetailInFlight.value) {
                                        // Same guard as for section details: the flag is raised
                                        // before launching and passed on as
                                        // isOpenLocalSectionDetailInFlight.
                                        isOpenLocalSectionDetailInFlight.value = true
                                        scope.launch {
                                            // Runs in the shell scope for the same reason as
                                            // openSectionDetail.
                                            dispatchOpenLocalSectionDetail(
                                                localId = localId,
                                                resolver = userLocalUrlResolver,
                                                appNavigationViewModel = appNavigationViewModel,
                                                isOpenLocalSectionDetailInFlight = isOpenLocalSectionDetailInFlight,
                                            )
                                        }
                                    }
                                },
                                onOpenCitySelector = { onNavigationEvent(AppNavigationEvent.OpenCitySelector) },
                                onNavigateToNotificationPreferences = onNavigateToNotificationPreferences,
                                onOpenSystemNotificationSettings = onOpenSystemNotificationSettings,
                                onNavigateToVerticalVideo = { videoId, _ ->
                                    verticalVideoFeedTapViewModel.onEvent(
                                        VerticalVideoFeedTapEvent.OpenFromFeed(
                                            dailymotionVideoId = videoId,
                                            fallbackPlaylistId = null,
                                        ),
                                    )
                                },
                                onNavigateToContinueReadingHistory = {
                                    onNavigationEvent(
                                        AppNavigationEvent.RequestSelectForYouTab(SavedCollectionsTab.CONTINUE_READING),
                                    )
                                },
                                onInterceptGiochiUrl = { url -> giochiUrlRouter.route(url) },
                                onBridgeEvent = { event ->
                                    handleWebViewBridgeNavigation(
                                        event = event,
                                        articleLinkResolver = articleLinkResolver,
                                        onNavigationEvent = onNavigationEvent,
                                        context = context,
                                        giochiUrlRouter = giochiUrlRouter,
                                        isUserAuthenticated = {
                                            authStateHolder.authState.value is AuthState.Authenticated
                                        },
                                    )
                                },
                            )

                            "audio" -> AudioScreen(
                                onNavigateToSettings = onNavigateToSettings,
                                headerSlot = MainShellScreenSlots.pianoHeaderBannerContentAlternate,
                                onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
                                onNavigateToStandaloneRegister = onNavigateToStandaloneAuthForRegister,
                                onOpenNotificationSettings = onNavigateToNotificationPreferences,
                                onShowCtaSnackbar = { kind ->
                                    onNavigationEvent(AppNavigationEvent.EmitCtaSnackbar(kind))
                                },
                                onPlayAudioEntry = { entry, startEpisodeId, tracking ->
                                    audioPlayerViewModel.startPlayback(
                                        audioFeedEntryPlayRequest(entry, startEpisodeId, tracking),
                                    )
                                },
                                onPlayAudioItem = { content ->
                                    audioPlayerViewModel.startPlayback(PlayAudioRequest.FromSingleAudio(content))
                                },
                                openSeriesUrl = appNavigationViewModel.pendingAudioSeriesUrl.filterNotNull(),
                                onSeriesOpened = {
                                    onNavigationEvent(AppNavigationEvent.ConsumeOpenAudioSeries)
                                },
                                openPlaylist = appNavigationViewModel.pendingOpenAudioPlaylist
                                    .filter { it }
                                    .mapToUnit(),
                                onPlaylistOpened = {
                                    onNavigationEvent(AppNavigationEvent.ConsumeOpenAudioPlaylist)
                                },
                                onTogglePlayPause = audioPlayerViewModel::togglePlayPauseFor,
                                onPlayAudioRemoteQueue = { request ->
                                    audioPlayerViewModel.startPlayback(remoteQueuePlayRequest(request))
                                },
                            )

                            "games" -> GiochiScreen(
                                onNavigateToSettings = onNavigateToSettings,
                                onNavigateToLogin = onNavigateToStandaloneAuth,
                                onNavigateToPianoShowcase = onNavigateToPianoShowcase,
                                onOpenNativeArticle = { contentUrl ->
                                    onNavigationEvent(AppNavigationEvent.NavigateToArticleDetail(contentUrl = contentUrl))
                                },
                                onBottomBarVisibilityChange = { visible ->
                                    viewModel.onEvent(MainShellEvent.SetBottomBarVisibility(visible))
                                },
                                targetGiochiUrl = pendingGiochiTarget.value,
                                onTargetConsumed = { pendingGiochiTarget.value = null },
                                isActive = isGiochiTabActive,
                            )

                            "foryou" -> SavedCollectionsDestination(
                                onNavigateBack = {
                                    viewModel.onEvent(
                                        MainShellEvent.SelectTab(
                                            index = state.tabs.indexOfFirst { it.isHome }.coerceAtLeast(0),
                                            userInitiated = false,
                                        ),
                                    )
                                },
                                onNavigationEvent = onNavigationEvent,
                                initialTab = forYouInitialTab.value ?: SavedCollectionsTab.ALL,
                                isEmbedded = true,
                                onNavigateToSettings = onNavigateToSettings,
                            )

                            // Only the tab types above have native content.
                            else -> Log.w(TAG_MAIN_SHELL, "tab type ${selectedTab.type} has no content (id=${selectedTab.id})")
                        }
                    }
                }
            }
        }

        // Overlay order sets stacking: the manina nudge lies lowest, and the For You login sheet,
        // drawn last, covers everything.
        MainShellManinaOverlay(
            appNavigationViewModel = appNavigationViewModel,
            onNavigationEvent = onNavigationEvent,
            activeTab = selectedTab,
            isBottomBarHidden = state.isBottomBarHidden,
        )
        // City selector overlay, driven by appNavigationViewModel.
        UserLocalCitySelectorOverlayHost(appNavigationViewModel)
        // Web sync dialog, also driven by appNavigationViewModel.
        WebSyncDialogOverlayHost(appNavigationViewModel)
        // Rating prompt, told whether Home is the active tab.
        AppRatingOverlayHost(isHomeTabActive = isHomeTabActive)
        // Hint that points at the Audio tab, using the anchor bounds from the bottom bar and the
        // same view model that receives tab-click hint events.
        AudioSectionHintOverlayHost(
            isHomeTabActive = isHomeTabActive,
            audioTabAnchor = audioTabAnchor,
            viewModel = audioSectionHintViewModel,
        )
        // Shares the notification settings action with HomeScreen.
        ReEngagementPopupOverlay(onOpenSystemSettings = onOpenSystemNotificationSettings)
        // Games popup, told whether Games is the active tab.
        GiochiPianoPopupHost(
            appNavigationViewModel = appNavigationViewModel,
            isGiochiTabActive = isGiochiTabActive,
        )
        // Both buttons tell the view model to proceed before navigating to auth, for login or for
        // registration; dismissing sends only DismissForYouLoginSheet.
        if (state.showForYouLoginSheet) {
            PersonalizzaLoginSheet(
                onLoginClick = {
                    viewModel.onEvent(MainShellEvent.ProceedFromForYouLoginSheet)
                    onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthFromForYouGate)
                },
                onRegisterClick = {
                    viewModel.onEvent(MainShellEvent.ProceedFromForYouLoginSheet)
                    onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromForYouGate)
                },
                onDismiss = { viewModel.onEvent(MainShellEvent.DismissForYouLoginSheet) },
            )
        }
    }
}

/**
 * The Piano "manina" nudge: drawn above the bottom bar on the Home and Games tabs when its
 * template is ready for the active tab's screen.
 */
@Composable
private fun MainShellManinaOverlay(
    appNavigationViewModel: AppNavigationViewModel,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    activeTab: MainTab?,
    isBottomBarHidden: Boolean,
) {
    // The overlay has its own view models and router, and draws nothing unless the template is
    // ready and placed on the active tab.
    val maninaViewModel = koinViewModel<ManinaPianoViewModel>()
    val rendererContract = koinInject<PianoTemplateRendererContract>()
    // Remembered per renderer contract, so one JS bundle is both attached to the view model and
    // handed to the overlay as jsInterface.
    val jsBundle = remember(rendererContract) { rendererContract.createJsInterface() }
    // Attach and Initialize run in separate effects; each reruns only when its own key changes.
    LaunchedEffect(maninaViewModel, jsBundle) { maninaViewModel.attachJsBundle(jsBundle) }
    LaunchedEffect(maninaViewModel) { maninaViewModel.onEvent(ManinaPianoEvent.Initialize) }

    // A second router instance, kept for this overlay's navigator.
    val giochiUrlRouter = rememberGiochiUrlRouter(onNavigationEvent)
    val cookieInjector = koinInject<it.rcs.corriere.core.common.webview.cookies.WebViewCookieInjector>()
    val pendingSubscriptionRefreshHolder =
        koinInject<it.rcs.corriere.foreground.PendingSubscriptionRefreshHolder>()
    // The navigator is rebuilt only when the view model, router or callback changes; the injected
    // cookie injector and refresh holder are read when it is built.
    val navigator = remember(appNavigationViewModel, giochiUrlRouter, onNavigationEvent) {
        AppManinaNavigatorImpl(
            appNavigationViewModel = appNavigationViewModel,
            giochiUrlRouter = giochiUrlRouter,
            dispatchNavigationEvent = onNavigationEvent,
            cookieInjector = cookieInjector,
            pendingSubscriptionRefreshHolder = pendingSubscriptionRefreshHolder,
        )
    }
    // Restarts collection whenever a new navigator is built, so effects always reach the current
    // one.
    LaunchedEffect(maninaViewModel, navigator) {
        maninaViewModel.effect.collect(ManinaPianoEffectCollector(navigator))
    }

    // Collected with lifecycle awareness, like the shell state.
    val maninaState by maninaViewModel.state.collectAsStateWithLifecycle()
    // Drawn only when the template is ready and ManinaShellPlacement accepts the active tab for
    // the template's screen key; its anchoring above the bar also depends on whether the bar is
    // hidden.
    ManinaPianoOverlay(
        shouldRender = maninaState.isTemplateReady &&
            ManinaShellPlacement.isDrawnOn(activeTab, maninaState.templateScreenKey),
        templateUrl = maninaState.templateUrl,
        jsInterface = jsBundle.jsInterface,
        anchoredAboveBottomBar = ManinaShellPlacement.isAnchoredAboveBottomBar(activeTab, isBottomBarHidden),
    )
}

/**
 * Index of the first tab matching [matches], once the bootstrap tabs have loaded (waiting at most
 * [TAB_WAIT_TIMEOUT_MS]); null when no tab matches.
 */
internal suspend fun MainShellViewModel.awaitTabIndex(matches: (MainTab) -> Boolean): Int? {
    // Waits for the first state that is not loading, for at most five seconds. If the tabs load
    // after two seconds, it goes on. If they are still loading at five seconds, the result is
    // null, and callers drop their request.
    withTimeoutOrNull(TAB_WAIT_TIMEOUT_MS) { state.first { !it.isLoading } } ?: return null
    // Takes the first index emitted by TabIndexFlow for this state and predicate.
    val index = TabIndexFlow(state, matches).first()
    // The index is returned only when isTabIndexValid accepts it; otherwise the result is null, as
    // for no match.
    return index.takeIf { isTabIndexValid(it) }
}

/**
 * Hands a pending For You sub-tab to [onTabResolved] and consumes it; null means nothing pending.
 * The tab itself is selected through the paired section tab request ("foryou").
 */
internal suspend fun handlePendingSectionTab(
    targetTab: SavedCollectionsTab?,
    viewModel: MainShellViewModel,
    appNavigationViewModel: AppNavigationViewModel,
    onTabResolved: (SavedCollectionsTab) -> Unit,
) {
    // Null is the StateFlow's "nothing pending" value; nothing is logged or consumed then.
    if (targetTab == null) return
    // Logs the currently selected tab id next to the request, to help trace deep-link routing.
    Log.i(TAG_DEEP_LINK_ROUTING, "pendingForYouTab=$targetTab (selected tab=${viewModel.state.value.selectedTabId()})")
    // Runs the callback before consuming, so the sub-tab is stored before the pending value is
    // cleared.
    onTabResolved(targetTab)
    // Consumed on every non-null value, so each request is delivered once.
    appNavigationViewModel.onEvent(AppNavigationEvent.ConsumeForYouTabSelection)
}

/**
 * Resolves [sectionId] against the bootstrap structure and opens it: a native section detail, or
 * the shared web view for bridged sections. An unknown section is logged and dropped.
 */
internal suspend fun dispatchSectionTarget(
    sectionId: String,
    resolver: SectionUrlResolver,
    appNavigationViewModel: AppNavigationViewModel,
) {
    // Dispatch goes to appNavigationViewModel, not a shell callback, so it works from any suspend
    // caller with both objects.
    when (val target = resolver.resolveAwaitingStructure(sectionId)) {
        is SectionTarget.Native -> appNavigationViewModel.onEvent(target.toNavigationEvent())
        is SectionTarget.BridgedWebView -> appNavigationViewModel.onEvent(
            AppNavigationEvent.NavigateToInternalWebView(
                url = target.url,
                gatingMode = WebViewGatingMode.EDITORIAL,
                title = target.title,
            ),
        )
        // An id missing from the structure produces no navigation, only this warning.
        null -> Log.w(TAG_DEEP_LINK_ROUTING, "section detail unresolved in structure (sectionId=$sectionId)")
    }
}

/** Opens the local-edition section of [localId]; an unresolvable local is logged and dropped. */
internal suspend fun dispatchUserLocalTarget(
    localId: String,
    resolver: UserLocalUrlResolver,
    appNavigationViewModel: AppNavigationViewModel,
) {
    // Resolution failure means null; no fallback target is tried.
    val target = resolver.resolve(localId)
    // Logs and returns, so nothing is sent for an unknown local.
    if (target == null) {
        Log.w(TAG_DEEP_LINK_ROUTING, "user local section unresolved (localId=$localId)")
        return
    }
    // Uses the same mapping as native sections, so local editions open as a section detail
    // carrying their localId.
    appNavigationViewModel.onEvent(target.toNavigationEvent())
}

/**
 * Copies all five fields of a native target, including headerImageUrl and localId, into one
 * NavigateToSectionDetail event.
 */
private fun SectionTarget.Native.toNavigationEvent(): AppNavigationEvent =
    AppNavigationEvent.NavigateToSectionDetail(
        url = url,
        sectionId = sectionId,
        title = title,
        headerImageUrl = headerImageUrl,
        localId = localId,
    )
