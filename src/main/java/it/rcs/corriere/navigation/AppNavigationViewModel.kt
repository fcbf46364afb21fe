/*
 * Turns each AppNavigationEvent into a change of AppNavigationState, which holds the current
 * back-stack entry, the entries beneath it and a few overlay flags. Top-level moves replace the
 * whole stack, pushes put the current entry onto the back stack, and pops restore the last stacked
 * entry or fall back to a fresh Main. Any push that arrives while Splash is showing is held in one
 * field and placed on top of Main once the top level moves there. Requests the Main shell must act
 * on are kept as pending StateFlow values that a matching Consume event clears. One-shot signals
 * go out through a buffered Channel and a SharedFlow.
 */
package it.rcs.corriere.navigation

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.billing.api.PurchaseOutcomeHolder
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.feature.onboarding.AuthScreen
import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Navigation ViewModel managing an explicit destination stack.
 */
class AppNavigationViewModel(
    private val purchaseOutcomeHolder: PurchaseOutcomeHolder,
    private val authStateHolder: AuthStateHolder,
) : BaseCorriereViewModel<AppNavigationState, AppNavigationEvent, Nothing>(
    initialState = AppNavigationState(),
) {

    // Destination pushed while on Splash; applied once the top level moves to Main.
    private var pendingDeepLinkPush: AppDestination? = null

    /**
     * One-shot "purchase flow resolved" signal, emitted when an auth surface
     * resolves while Onboarding is current or on the back stack.
     */
    private val _onboardingPurchaseFlowResolved = Channel<Unit>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each signal to a single collector, and the buffer keeps signals sent
     * before anyone collects; trySend drops a signal only when that buffer is full.
     */
    val onboardingPurchaseFlowResolved: Flow<Unit> = _onboardingPurchaseFlowResolved.receiveAsFlow()

    /**
     * Games target URL the Main shell should open; consumed via
     * [AppNavigationEvent.ConsumeGiochiTarget].
     */
    private val _pendingGiochiTarget = MutableStateFlow<String?>(null)
    /**
     * Null means no games target is pending. A second request made before the consume overwrites
     * the first one.
     */
    val pendingGiochiTarget: StateFlow<String?> = _pendingGiochiTarget.asStateFlow()

    /**
     * Hot UI event stream (snackbar, etc.). Replay = 0 so back-to-back
     * events do not stack; buffer = 1 absorbs a burst of events.
     */
    private val _uiEvents = MutableSharedFlow<AppUiEvent>(
        replay = 0,
        extraBufferCapacity = UI_EVENT_BUFFER,
    )
    /**
     * With replay 0, a subscriber that starts collecting late never sees earlier events. An emit
     * made while nobody is subscribed is dropped.
     */
    val uiEvents: SharedFlow<AppUiEvent> = _uiEvents.asSharedFlow()

    /**
     * Set by requestOpenAudioSeries and cleared to null by ConsumeOpenAudioSeries; only the latest
     * URL survives until it is consumed.
     */
    private val _pendingAudioSeriesUrl = MutableStateFlow<String?>(null)
    val pendingAudioSeriesUrl: StateFlow<String?> = _pendingAudioSeriesUrl.asStateFlow()

    /**
     * Because StateFlow ignores a value equal to its current one, two playlist requests made
     * before a consume reach collectors as a single true.
     */
    private val _pendingOpenAudioPlaylist = MutableStateFlow(false)
    val pendingOpenAudioPlaylist: StateFlow<Boolean> = _pendingOpenAudioPlaylist.asStateFlow()

    /**
     * Tab id the Main shell must surface; consumed via
     * [AppNavigationEvent.ConsumeSectionTabSelection].
     */
    private val _pendingSectionTabId = MutableStateFlow<String?>(null)
    /**
     * Besides requestSelectSectionTab, popBackStack also writes "foryou" here when a For You auth
     * gate closes while the user is authenticated.
     */
    val pendingSectionTabId: StateFlow<String?> = _pendingSectionTabId.asStateFlow()

    /**
     * Always set together with a pending section tab of "foryou", so the shell sees which section
     * and which For You tab to show.
     */
    private val _pendingForYouTab = MutableStateFlow<SavedCollectionsTab?>(null)
    val pendingForYouTab: StateFlow<SavedCollectionsTab?> = _pendingForYouTab.asStateFlow()

    /**
     * Events fall into three groups: top-level moves that reset the stack (Splash, Main,
     * Onboarding, location permission), pushes that go through pushDestination and are therefore
     * deferred while Splash is current, and state-only flag changes that leave the stack alone. An
     * internal web view is marked as reached in flow if the event says so or if the current
     * destination is already an internal web view, so a chain of web views carries the flag
     * forward.
     */
    override fun onEvent(event: AppNavigationEvent) {
        // The when is exhaustive over AppNavigationEvent, so adding an event type requires a
        // branch here.
        when (event) {
            is AppNavigationEvent.NavigateToSplash -> navigateTopLevel(AppDestination.Splash)
            is AppNavigationEvent.NavigateToMain -> navigateTopLevel(AppDestination.Main(event.hadBootstrapError))
            is AppNavigationEvent.NavigateToOnboarding -> navigateTopLevel(AppDestination.Onboarding)
            is AppNavigationEvent.NavigateToSettings -> pushDestination(AppDestination.Settings)
            is AppNavigationEvent.NavigateToStandaloneAuth,
            is AppNavigationEvent.NavigateToStandaloneAuthForRegister,
            is AppNavigationEvent.NavigateToStandaloneAuthForReset,
            is AppNavigationEvent.NavigateToStandaloneAuthForOnboardingPurchase,
            is AppNavigationEvent.NavigateToStandaloneAuthFromLoginWall,
            is AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromLoginWall,
            is AppNavigationEvent.NavigateToStandaloneAuthFromCitySelector,
            is AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromCitySelector,
            is AppNavigationEvent.NavigateToStandaloneAuthFromForYouGate,
            is AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromForYouGate,
            -> pushStandaloneAuth(event)
            is AppNavigationEvent.NavigateToPianoShowcase -> pushDestination(
                AppDestination.PianoShowcase(
                    tag = event.tag,
                    catalogType = event.catalogType,
                    extraPianoParam = event.extraPianoParam,
                    creditCustomVariables = event.creditCustomVariables,
                ),
            )
            is AppNavigationEvent.NavigateToCustomizeTabs -> pushDestination(AppDestination.CustomizeTabs)
            is AppNavigationEvent.NavigateToAccessInfo -> pushDestination(AppDestination.AccessInfo(event.title))
            is AppNavigationEvent.NavigateToSubscriptionDetail -> pushDestination(AppDestination.SubscriptionDetail)
            is AppNavigationEvent.NavigateToDeleteAccount -> pushDestination(AppDestination.DeleteAccount)
            is AppNavigationEvent.NavigateToInternalWebView -> pushDestination(
                AppDestination.InternalWebView(
                    url = event.url,
                    gatingMode = event.gatingMode,
                    title = event.title,
                    showBrandedChrome = event.showBrandedChrome,
                    reachedByInFlowNavigation = event.reachedByInFlowNavigation ||
                        state.value.destination is AppDestination.InternalWebView,
                    isNielsenOptOut = event.isNielsenOptOut,
                ),
            )
            is AppNavigationEvent.NavigateToSectionDetail -> pushDestination(
                AppDestination.SectionDetail(
                    url = event.url,
                    sectionId = event.sectionId,
                    title = event.title,
                    headerImageUrl = event.headerImageUrl,
                    localId = event.localId,
                ),
            )
            is AppNavigationEvent.NavigateToAudioLeaf -> pushDestination(
                AppDestination.AudioLeaf(url = event.url, title = event.title),
            )
            is AppNavigationEvent.NavigateToArticleDetail -> pushDestination(
                AppDestination.ArticleDetail(
                    contentUrl = event.contentUrl,
                    isStandalone = event.isStandalone,
                    isNestedArticle = event.isNestedArticle,
                    contextUrls = event.contextUrls,
                    webViewFallbackUrl = event.webViewFallbackUrl,
                ),
            )
            is AppNavigationEvent.NavigateToNotificationPreferences -> pushDestination(AppDestination.NotificationPreferences)
            is AppNavigationEvent.NavigateToTextSizeSettings -> pushDestination(AppDestination.TextSizeSettings)
            // Text Size overlay: state-only flag.
            is AppNavigationEvent.OpenTextSizeOverlay -> updateState { it.copy(isTextSizeOverlayOpen = true) }
            is AppNavigationEvent.CloseTextSizeOverlay -> updateState { it.copy(isTextSizeOverlayOpen = false) }
            is AppNavigationEvent.NavigateToTopicDetail -> pushDestination(
                AppDestination.TopicDetail(
                    topicId = event.topicId,
                    presentationMode = event.presentationMode,
                ),
            )
            is AppNavigationEvent.EmitUiFeedback -> emitUiFeedback(event.messageResId)
            is AppNavigationEvent.NavigateBack -> popBackStack()
            is AppNavigationEvent.NavigateBackToOnboardingPastShowcase -> navigateBackToOnboardingPastShowcase()
            is AppNavigationEvent.DismissShowcaseIfActive -> dismissShowcaseIfActive()
            is AppNavigationEvent.NotifyOnboardingAuthResolved -> notifyOnboardingAuthResolved()
            is AppNavigationEvent.AcknowledgePurchaseAndContinue -> acknowledgePurchaseAndContinue()
            is AppNavigationEvent.AcknowledgePurchaseAndOpenAuth -> acknowledgePurchaseAndOpenAuth()
            // Save Sheet open / close. The `forRemoval` flag is carried into
            // state alongside the article id.
            is AppNavigationEvent.OpenSaveSheet -> updateState {
                // Opening in normal mode resets the removal flag, so a flag left over from an
                // earlier OpenSaveSheetForRemoval cannot carry into this sheet.
                it.copy(saveSheetArticleId = event.articleId, saveSheetIsForRemoval = false)
            }
            is AppNavigationEvent.OpenSaveSheetForRemoval -> updateState {
                it.copy(saveSheetArticleId = event.articleId, saveSheetIsForRemoval = true)
            }
            is AppNavigationEvent.CloseSaveSheet -> updateState {
                // Both fields are cleared together, so the next opening starts from null and
                // false.
                it.copy(saveSheetArticleId = null, saveSheetIsForRemoval = false)
            }
            is AppNavigationEvent.NavigateToSavedCollections ->
                pushDestination(AppDestination.SavedCollections(initialTab = event.initialTab))
            is AppNavigationEvent.NavigateToCollectionDetail ->
                pushDestination(
                    AppDestination.CollectionDetail(
                        collectionId = event.collectionId,
                        collectionName = event.collectionName,
                    ),
                )
            // City selector overlay state flips.
            is AppNavigationEvent.OpenCitySelector ->
                updateState { it.copy(showCitySelector = true) }
            is AppNavigationEvent.CloseCitySelector ->
                updateState { it.copy(showCitySelector = false) }
            is AppNavigationEvent.ShowWebSyncDialog ->
                updateState { it.copy(webSyncDialog = event.variant) }
            is AppNavigationEvent.DismissWebSyncDialog ->
                updateState { it.copy(webSyncDialog = null) }
            is AppNavigationEvent.NavigateToVerticalVideo -> pushDestination(
                AppDestination.VerticalVideo(
                    playlistId = event.playlistId,
                    startIndex = event.startIndex,
                    source = event.source,
                ),
            )
            // Location permission is a top-level destination; its resolution lands on Main.
            is AppNavigationEvent.NavigateToLocationPermission ->
                navigateTopLevel(AppDestination.LocationPermission)
            is AppNavigationEvent.LocationPermissionResolved ->
                navigateTopLevel(AppDestination.Main(hadBootstrapError = false))
            // The CTA snackbar flows through the same `uiEvents` SharedFlow as the feedback snackbar.
            is AppNavigationEvent.EmitCtaSnackbar -> emitCtaSnackbar(event.kind)
            // Audio deep-link routing
            is AppNavigationEvent.RequestOpenAudioSeries -> requestOpenAudioSeries(event.url)
            is AppNavigationEvent.ConsumeOpenAudioSeries -> _pendingAudioSeriesUrl.value = null
            is AppNavigationEvent.RequestOpenAudioPlaylist -> requestOpenAudioPlaylist()
            is AppNavigationEvent.ConsumeOpenAudioPlaylist -> _pendingOpenAudioPlaylist.value = false
            is AppNavigationEvent.NavigateToGames -> navigateToGames(event.targetUrl)
            is AppNavigationEvent.ConsumeGiochiTarget -> _pendingGiochiTarget.value = null
            is AppNavigationEvent.NavigateHomeFromDeepLink -> navigateHomeFromDeepLink()
            is AppNavigationEvent.RequestSelectSectionTab -> requestSelectSectionTab(event.tabId)
            is AppNavigationEvent.ConsumeSectionTabSelection -> _pendingSectionTabId.value = null
            is AppNavigationEvent.RequestSelectForYouTab -> requestSelectForYouTab(event.tab)
            is AppNavigationEvent.ConsumeForYouTabSelection -> _pendingForYouTab.value = null
            // Browser intents are expected to be handled at Activity level;
            // log a warning so an accidental dispatch is visible in logcat.
            is AppNavigationEvent.OpenExternalBrowser ->
                Log.w(TAG, "OpenExternalBrowser reached the navigation VM — expected Activity-level handling")
        }
    }

    /**
     * Set the pending section-tab id AND reset the shell back to Main so
     * the tab request can be consumed there.
     */
    private fun requestSelectSectionTab(tabId: String) {
        val id = tabId
        // The id stays set until ConsumeSectionTabSelection clears it. If the current destination
        // is Splash, no navigation happens here and the value waits for the shell to appear.
        _pendingSectionTabId.value = id
        resetToShellUnlessBootstrapping()
    }

    /**
     * Navigates back to Main unless the current destination is already Main or Splash.
     */
    private fun resetToShellUnlessBootstrapping() {
        // Main already hosts the shell, so nothing needs to move. On Splash the pending value is
        // left for the later top-level move to Main to pick up.
        val current = state.value.destination
        if (current is AppDestination.Main || current is AppDestination.Splash) return
        // This top-level move clears the whole back stack, so every pushed screen above Main is
        // dropped. Outside Splash no deep link is queued, so only Main ends up on screen.
        navigateTopLevel(AppDestination.Main(hadBootstrapError = false))
    }

    /** Stores the requested For You tab and selects the "foryou" section tab. */
    private fun requestSelectForYouTab(tab: SavedCollectionsTab) {
        val id = tab
        // The tab is stored before the section request because requestSelectSectionTab may
        // navigate at once, and the shell then needs both values.
        _pendingForYouTab.value = id
        // The "foryou" section id is the same string popBackStack writes when a For You auth gate
        // resolves.
        requestSelectSectionTab("foryou")
    }

    /** Returns to Main unless already on Main or Splash. */
    private fun navigateHomeFromDeepLink() {
        val current = state.value.destination
        // Same guard as resetToShellUnlessBootstrapping, but no pending value is stored, so this
        // only returns the user to Main.
        if (current is AppDestination.Main || current is AppDestination.Splash) return
        navigateTopLevel(AppDestination.Main(hadBootstrapError = false))
    }

    private fun requestOpenAudioSeries(url: String) {
        val target = url
        // Stored before the reset so the shell can read the URL as soon as Main becomes current.
        _pendingAudioSeriesUrl.value = target
        resetToShellUnlessBootstrapping()
    }

    private fun requestOpenAudioPlaylist() {
        // Stays true until ConsumeOpenAudioPlaylist resets it to false.
        _pendingOpenAudioPlaylist.value = true
        resetToShellUnlessBootstrapping()
    }

    private fun navigateToGames(targetUrl: String) {
        val target = targetUrl
        // Read by the Main shell through pendingGiochiTarget and cleared by ConsumeGiochiTarget.
        _pendingGiochiTarget.value = target
        resetToShellUnlessBootstrapping()
    }

    private fun notifyOnboardingAuthResolved() {
        val top = state.value.destination
        val stack = state.value.backStack
        // The signal is accepted if Onboarding is the current destination or sits anywhere in the
        // back stack, for example under a showcase or an auth screen.
        val accepted = top is AppDestination.Onboarding ||
            stack.any { it.destination is AppDestination.Onboarding }
        if (!accepted) {
            Log.d(TAG, "NotifyOnboardingAuthResolved filtered out (no Onboarding on stack)")
            return
        }
        Log.i(TAG, "NotifyOnboardingAuthResolved accepted -- emitting signal")
        // trySend never suspends, and its result is not checked.
        _onboardingPurchaseFlowResolved.trySend(Unit)
    }

    private fun pushStandaloneAuth(event: AppNavigationEvent) {
        // Each auth entry point becomes a StandaloneAuth destination. The start screen picks the
        // first auth page, and returnContext later decides what popBackStack and
        // resolveOnboardingClimb do when this screen closes. The plain variant keeps every
        // default. The reset variant also carries the prefilled email and the CONCURRENT_ACCESS
        // context. The else branch throws IllegalStateException and is reached only if onEvent
        // routes a non-auth event here.
        val destination: AppDestination.StandaloneAuth = when (event) {
            is AppNavigationEvent.NavigateToStandaloneAuth ->
                AppDestination.StandaloneAuth()
            is AppNavigationEvent.NavigateToStandaloneAuthForRegister ->
                AppDestination.StandaloneAuth(startScreen = AuthScreen.RegisterForm)
            is AppNavigationEvent.NavigateToStandaloneAuthForReset ->
                AppDestination.StandaloneAuth(
                    startScreen = AuthScreen.ResetPassword,
                    prefillEmail = event.email,
                    returnContext = StandaloneAuthReturnContext.CONCURRENT_ACCESS,
                )
            is AppNavigationEvent.NavigateToStandaloneAuthForOnboardingPurchase ->
                AppDestination.StandaloneAuth(
                    returnContext = StandaloneAuthReturnContext.ONBOARDING_POST_PURCHASE,
                )
            is AppNavigationEvent.NavigateToStandaloneAuthFromLoginWall ->
                AppDestination.StandaloneAuth(
                    returnContext = StandaloneAuthReturnContext.HOME_LOGIN_WALL,
                )
            is AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromLoginWall ->
                AppDestination.StandaloneAuth(
                    startScreen = AuthScreen.RegisterForm,
                    returnContext = StandaloneAuthReturnContext.HOME_LOGIN_WALL,
                )
            is AppNavigationEvent.NavigateToStandaloneAuthFromCitySelector ->
                AppDestination.StandaloneAuth(
                    returnContext = StandaloneAuthReturnContext.CITY_SELECTOR,
                )
            is AppNavigationEvent.NavigateToStandaloneAuthFromForYouGate ->
                AppDestination.StandaloneAuth(
                    returnContext = StandaloneAuthReturnContext.FOR_YOU_TAB,
                )
            is AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromForYouGate ->
                AppDestination.StandaloneAuth(
                    startScreen = AuthScreen.RegisterForm,
                    returnContext = StandaloneAuthReturnContext.FOR_YOU_TAB,
                )
            is AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromCitySelector ->
                AppDestination.StandaloneAuth(
                    startScreen = AuthScreen.RegisterForm,
                    returnContext = StandaloneAuthReturnContext.CITY_SELECTOR,
                )
            else -> error("pushStandaloneAuth invoked with unexpected event: $event")
        }
        // Because this goes through pushDestination, an auth request made during Splash is queued
        // rather than shown.
        pushDestination(destination)
    }

    private fun acknowledgePurchaseAndContinue() {
        // The onboarding signal goes out only if Onboarding is current or stacked, then the
        // purchase outcome is consumed, and finally the showcase is popped if it is on top.
        notifyOnboardingAuthResolved()
        purchaseOutcomeHolder.consume()
        dismissShowcaseIfActive()
    }

    private fun acknowledgePurchaseAndOpenAuth() {
        // The showcase is popped before the push, so the new auth screen sits directly on the
        // entry that was under the showcase. Its ONBOARDING_POST_PURCHASE context later lets back
        // climb to Onboarding.
        purchaseOutcomeHolder.consume()
        dismissShowcaseIfActive()
        pushDestination(
            AppDestination.StandaloneAuth(
                returnContext = StandaloneAuthReturnContext.ONBOARDING_POST_PURCHASE,
            ),
        )
    }

    private fun emitUiFeedback(messageResId: Int) {
        // Launching a coroutine lets emit suspend without blocking onEvent. Each call emits
        // independently, in its own coroutine.
        viewModelScope.launch {
            _uiEvents.emit(AppUiEvent.ShowSnackbar(messageResId = messageResId))
        }
    }

    private fun emitCtaSnackbar(kind: CtaSnackbarKind) {
        val variant = kind
        // Shares the uiEvents stream and its drop-when-unsubscribed behaviour with the plain
        // feedback snackbar.
        viewModelScope.launch {
            _uiEvents.emit(AppUiEvent.ShowCtaSnackbar(kind = variant))
        }
    }

    private fun navigateTopLevel(destination: AppDestination) {
        // Example: while on Splash, an article push is queued. NavigateToMain then makes the
        // article current with the back stack [Main], so back returns to Main.
        val pending = pendingDeepLinkPush
        // A deep link queued during Splash is applied on top of Main only.
        val applyDeepLink = pending != null && destination is AppDestination.Main
        val queuedDeepLink = if (applyDeepLink) pending else null
        // Cleared in every case, so a link queued during Splash is discarded if the top level
        // moves to Onboarding or to location permission instead of Main.
        pendingDeepLinkPush = null
        updateState {
            val currentEntry = BackStackEntry.push(destination)
            if (queuedDeepLink != null) {
                val deepLinkEntry = BackStackEntry.push(queuedDeepLink)
                // Main becomes the only back-stack entry, under the deep-link entry.
                it.withCurrentEntry(deepLinkEntry, listOf(currentEntry))
            } else {
                // Every other top-level move leaves an empty back stack, so a pop from here falls
                // back to a new Main entry.
                it.withCurrentEntry(currentEntry, emptyList())
            }
        }
    }

    private fun pushDestination(next: AppDestination) {
        val currentTop = state.value.destination
        // Only one deferred push is kept. Example: two pushes during Splash leave only the second,
        // which is applied when Main arrives.
        if (currentTop is AppDestination.Splash) {
            pendingDeepLinkPush = next
            return
        }
        updateState { state ->
            val previousEntry = state.currentEntry
            val nextEntry = BackStackEntry.push(next)
            // No check is made for duplicates, so pushing the same destination twice stacks two
            // entries.
            state.withCurrentEntry(nextEntry, state.backStack + previousEntry)
        }
    }

    private fun popBackStack() {
        // Only the popped destination is inspected; the entry restored below it is not.
        val poppedDestination = state.value.destination
        val previousEntry = state.value.backStack.lastOrNull()
            ?: BackStackEntry.push(AppDestination.Main(hadBootstrapError = false))
        var reopenCitySelector = false
        val remainingEntries = state.value.backStack.dropLast(1)
        // Auth state is read once, synchronously, from the holder's current value at the moment of
        // the pop. If the user is not authenticated, none of the three redirects below apply and
        // this is a plain pop.
        val isAuthenticated = authStateHolder.authState.value is AuthState.Authenticated
        // Example: the back stack is [Main] and the current screen is an auth screen with
        // HOME_LOGIN_WALL, with the user signed in. CustomizeTabs becomes current and the back
        // stack stays [Main], so the next back lands on Main.
        val reopenCustomizeTabs = poppedDestination is AppDestination.StandaloneAuth &&
            poppedDestination.returnContext == StandaloneAuthReturnContext.HOME_LOGIN_WALL &&
            isAuthenticated
        if (poppedDestination is AppDestination.StandaloneAuth &&
            poppedDestination.returnContext == StandaloneAuthReturnContext.CITY_SELECTOR &&
            isAuthenticated
        ) {
            // Combined with OR when state is updated, so a pop can open the city selector overlay
            // but never closes one that is already open.
            reopenCitySelector = true
        }
        if (poppedDestination is AppDestination.StandaloneAuth &&
            poppedDestination.returnContext == StandaloneAuthReturnContext.FOR_YOU_TAB &&
            isAuthenticated
        ) {
            // Only the pending tab is set here; the pop itself restores the previous entry, and
            // the shell selects the tab when it consumes the value.
            _pendingSectionTabId.value = "foryou"
        }
        val targetEntry: BackStackEntry
        val updatedBackStack: List<BackStackEntry>
        if (reopenCustomizeTabs) {
            targetEntry = BackStackEntry.push(AppDestination.CustomizeTabs)
            // previousEntry is put back on the stack under CustomizeTabs, so CustomizeTabs
            // replaces the auth screen rather than the entry below it.
            updatedBackStack = remainingEntries + previousEntry
        } else {
            targetEntry = previousEntry
            // Plain pop: the last stacked entry becomes current and is removed from the back
            // stack.
            updatedBackStack = remainingEntries
        }
        updateState {
            it.withCurrentEntry(targetEntry, updatedBackStack).copy(
                showCitySelector = it.showCitySelector || reopenCitySelector,
            )
        }
    }

    /** Climbs back to Onboarding when possible; otherwise pops a standalone auth destination. */
    private fun navigateBackToOnboardingPastShowcase() {
        val top = state.value.destination
        val stack = state.value.backStack
        // Only StandaloneAuth screens that aren't climb candidates fall back to a normal pop. Any
        // other destination without a valid climb leaves the state unchanged.
        val plan = resolveOnboardingClimb(top, stack)
        if (plan == null) {
            if (top is AppDestination.StandaloneAuth) {
                popBackStack()
            }
            return
        }
        // The stored Onboarding entry itself is restored, not a new one, and every entry above it,
        // along with the current top, is discarded.
        updateState { state ->
            state.withCurrentEntry(plan.onboardingEntry, plan.remainingStack)
        }
    }

    /** Returns null when the stack doesn't allow climbing back to Onboarding. */
    private fun resolveOnboardingClimb(
        top: AppDestination,
        stack: List<BackStackEntry>,
    ): OnboardingClimb? {
        // A showcase always qualifies, but an auth screen qualifies only with a GENERIC or
        // ONBOARDING_POST_PURCHASE context.
        val topIsClimbCandidate = when (top) {
            is AppDestination.StandaloneAuth -> top.returnContext in ONBOARDING_CLIMB_CONTEXTS
            is AppDestination.PianoShowcase -> true
            else -> false
        }
        if (!topIsClimbCandidate) return null

        // indexOfLast picks the Onboarding entry nearest the top when more than one is stacked.
        val onboardingIndex = stack.indexOfLast { it.destination is AppDestination.Onboarding }
        if (onboardingIndex < 0) return null

        // An empty list passes the all() check, so an Onboarding entry directly under the top also
        // allows the climb.
        val topsAbove = stack.drop(onboardingIndex + 1)
        // Example: back stack [Onboarding, PianoShowcase] with an auth top in
        // ONBOARDING_POST_PURCHASE climbs, making Onboarding current with an empty stack.
        // [Onboarding, Settings] returns null instead.
        if (!topsAbove.all { it.destination is AppDestination.PianoShowcase }) return null

        return OnboardingClimb(
            onboardingEntry = stack[onboardingIndex],
            remainingStack = stack.take(onboardingIndex),
        )
    }

    private fun dismissShowcaseIfActive() {
        // When a showcase is current, the pop restores the entry below it. None of the auth
        // redirects in popBackStack apply, because the popped destination is not a StandaloneAuth.
        if (state.value.destination !is AppDestination.PianoShowcase) return
        popBackStack()
    }

    /**
     * Holds the Onboarding entry to make current and the entries that stay beneath it.
     */
    private data class OnboardingClimb(
        val onboardingEntry: BackStackEntry,
        val remainingStack: List<BackStackEntry>,
    )

    private companion object {
        const val TAG = "AppNavigationVM"

        /**
         * One slot of extra buffer, so a single emit does not suspend while a subscriber is still
         * handling the previous event.
         */
        const val UI_EVENT_BUFFER = 1

        // Standalone auth return contexts from which back climbs to Onboarding.
        val ONBOARDING_CLIMB_CONTEXTS: Set<StandaloneAuthReturnContext> = setOf(
            StandaloneAuthReturnContext.GENERIC,
            StandaloneAuthReturnContext.ONBOARDING_POST_PURCHASE,
        )
    }
}
