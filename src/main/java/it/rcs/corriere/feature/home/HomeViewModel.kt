package it.rcs.corriere.feature.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository
import it.rcs.corriere.core.domain.notifications.reengagement.AppInstallTimeProvider
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptSchedule
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPromptScheduleStore
import it.rcs.corriere.core.domain.structure.usecase.GetHomeSectionsUseCase
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackProfileTopbarClick
import it.rcs.corriere.feature.home.section.isAllSections
import it.rcs.corriere.feature.home.section.isHome
import it.rcs.corriere.feature.home.section.isNative
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class HomeViewModel(
    private val getHomeSections: GetHomeSectionsUseCase,
    private val consentManager: ConsentManager,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    private val pageContextStateHolder: PageContextStateHolder,
    private val appInstallTimeProvider: AppInstallTimeProvider,
    private val notificationPromptScheduleStore: NotificationPromptScheduleStore,
    private val notificationPermissionProbe: NotificationPermissionProbe,
    private val menuPreferencesRepository: MenuPreferencesRepository,
    private val trackEvent: TrackEventUseCase,
) : BaseCorriereViewModel<HomeState, HomeEvent, HomeEffect>(HomeState()) {

    /**
     * Set once and never reset, so the soft-ask prompt is evaluated at most once per ViewModel
     * even if Initialize arrives again.
     */
    private var notificationPromptEvaluated = false

    // Set once the consent check and observers have been started for this ViewModel.
    private var observersStarted = false

    // One-shot HP refresh signal for a Home-tab re-tap. BUFFERED + trySend so a
    // signal sent before the collector subscribes is held rather than dropped.
    private val _hpForceRefresh = Channel<Boolean>(Channel.BUFFERED)
    val hpForceRefresh: Flow<Boolean> = _hpForceRefresh.receiveAsFlow()

    override fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.Initialize -> initialize(event)
            is HomeEvent.ProfileClicked -> navigateToSettings()
            is HomeEvent.SelectSection -> selectSection(event.index)
            HomeEvent.MoreSectionsClicked -> onMoreSectionsClicked()
            HomeEvent.DismissLoginWallDialog -> onDismissLoginWallDialog()
            HomeEvent.LoginWallLoginClicked -> onLoginWallLoginClicked()
            HomeEvent.LoginWallRegisterClicked -> onLoginWallRegisterClicked()
            is HomeEvent.HomeTabReselected -> onHomeTabReselected(event.homeTabAlreadySelected)
            HomeEvent.NotificationPromptCtaClicked -> onNotificationPromptCtaClicked()
            HomeEvent.NotificationPromptDismissed -> onNotificationPromptDismissed()
        }
    }

    // Home-tab re-selection: resets a drifted inner section back to the first one,
    // then emits the HP refresh signal (true only when a refresh is due).
    private fun onHomeTabReselected(homeTabAlreadySelected: Boolean) {
        // Computed before the state update, so a re-tap that resets the section never also forces
        // a refresh.
        val sectionReset = state.value.selectedSectionIndex != 0
        if (sectionReset) {
            updateState { it.copy(selectedSectionIndex = 0) }
        }
        // A refresh is due only when the re-tap fires on the already-active Home tab,
        // the first section was already selected, and that section drains the HP signal.
        val forceRefresh = homeTabAlreadySelected &&
            !sectionReset &&
            selectedSectionDrainsHpSignal()
        // The signal is sent on every re-tap, false included; the trySend result is ignored.
        _hpForceRefresh.trySend(forceRefresh)
    }

    // True only for a feed-backed selected section (not "all_sections", not
    // "ultime_news") that is the Home section or a native section with id "home".
    private fun selectedSectionDrainsHpSignal(): Boolean {
        val section = state.value.sections.getOrNull(state.value.selectedSectionIndex)
            ?: return false
        if (section.isAllSections()) return false
        if (section.id == "ultime_news") return false
        if (section.feedUrl == null) return false
        return section.isHome() || (section.isNative() && section.id == "home")
    }

    private fun onMoreSectionsClicked() {
        if (state.value.isLoggedIn) {
            navigateToCustomizeTabs()
        } else {
            // Anonymous users get the login wall instead of the customize-tabs screen.
            updateState { it.copy(showLoginWallDialog = true) }
        }
    }

    private fun onDismissLoginWallDialog() {
        updateState { it.copy(showLoginWallDialog = false) }
    }

    private fun onLoginWallLoginClicked() {
        // The dialog is hidden in state before the navigation effect is sent.
        updateState { it.copy(showLoginWallDialog = false) }
        viewModelScope.launch {
            sendEffect(HomeEffect.NavigateToLogin)
        }
    }

    private fun onLoginWallRegisterClicked() {
        // The dialog is hidden in state before the navigation effect is sent.
        updateState { it.copy(showLoginWallDialog = false) }
        viewModelScope.launch {
            sendEffect(HomeEffect.NavigateToRegister)
        }
    }

    private fun initialize(event: HomeEvent.Initialize) {
        updateState { it.copy(hasBootstrapError = event.hadBootstrapError) }
        pageContextStateHolder.update(
            "sezione_home",
            "t_home",
            true,
            PriceType.FREE.pianoTag,
        )
        // The consent check and observers start only on the first Initialize for this ViewModel.
        if (!observersStarted) {
            observersStarted = true
            checkConsent()
            observeHomeSections()
            observeCurrentAuthState()
            observeMenuPreferencesLoading()
        }
        maybeEvaluateNotificationPrompt()
    }

    // Shows the menu-preferences shimmer while the load phase is still pending
    // (Idle or Loading) and the user is logged in; a terminal phase (Resolved or
    // Fallback) hides it.
    private fun observeMenuPreferencesLoading() {
        viewModelScope.launch {
            menuPreferencesRepository.observeState().collect { phase ->
                val pending = phase == MenuPreferencesState.Idle || phase == MenuPreferencesState.Loading
                // isLoggedIn is read only when a phase arrives, so a later auth change alone
                // leaves the shimmer as it is until the next phase.
                val showShimmer = pending && state.value.isLoggedIn
                updateState { it.copy(isMenuPreferencesLoading = showShimmer) }
            }
        }
    }

    /**
     * Decides whether to show the soft-ask notification bottom-sheet and persists
     * the schedule timestamp when it does surface.
     *
     * Runs at most once per VM lifetime.
     */
    private fun maybeEvaluateNotificationPrompt() {
        // The flag is set before any early return, so an already-granted permission or a missing
        // install time also ends evaluation for this ViewModel's lifetime.
        if (notificationPromptEvaluated) return
        notificationPromptEvaluated = true

        // Nothing to ask when notifications are already granted.
        if (notificationPermissionProbe.isGranted()) return

        viewModelScope.launch {
            val installTime = appInstallTimeProvider.firstInstallTimeMillis()
            if (installTime == null) {
                Log.w(TAG, "Skipping notification prompt: install time not available")
                return@launch
            }
            // The same instant is used for the schedule check and for the recorded shown time.
            val now = System.currentTimeMillis()
            // Permission is read again inside the coroutine, and this snapshot is what the
            // schedule sees.
            val granted = notificationPermissionProbe.isGranted()
            if (!shouldShowNotificationPrompt(installTime, now, granted)) return@launch

            // Persist the "shown" timestamp before the sheet is displayed.
            recordPromptShown(now)
            updateState { it.copy(showNotificationPrompt = true) }
        }
    }

    /**
     * Returns `true` only when the schedule says a prompt is due given the
     * `notificationsEnabled` snapshot.
     *
     * Any failure to read [notificationPromptScheduleStore.currentState]
     * suppresses the prompt.
     */
    private suspend fun shouldShowNotificationPrompt(
        installTimeMillis: Long,
        now: Long,
        notificationsEnabled: Boolean,
    ): Boolean = try {
        // Any exception from reading or evaluating the schedule is treated as "not due".
        val schedule = notificationPromptScheduleStore.currentState()
        NotificationPromptSchedule.shouldShowPrompt(
            installTimeMillis,
            now,
            schedule,
            notificationsEnabled,
        )
    } catch (e: Exception) {
        Log.w(TAG, "Failed to read notification prompt schedule; suppressing prompt", e)
        false
    }

    private suspend fun recordPromptShown(now: Long) {
        try {
            notificationPromptScheduleStore.recordShownNow(now)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to persist notification prompt appearance", e)
        }
    }

    private fun onNotificationPromptCtaClicked() {
        // The sheet is hidden before navigating, so it is gone when the user returns.
        updateState { it.copy(showNotificationPrompt = false) }
        viewModelScope.launch {
            sendEffect(HomeEffect.NavigateToNotificationPreferences)
        }
    }

    private fun onNotificationPromptDismissed() {
        updateState { it.copy(showNotificationPrompt = false) }
    }

    private fun checkConsent() {
        viewModelScope.launch {
            // The effect is sent only if consent collection is reported as needed.
            val shouldCollect = consentManager.shouldCollectConsentWhenReady()
            if (shouldCollect) {
                sendEffect(HomeEffect.ShowConsentNotice)
            }
        }
    }

    private fun observeHomeSections() {
        viewModelScope.launch {
            // Each emission replaces the whole list and clears isLoading, even when the list is
            // empty.
            getHomeSections().collect { homeSections ->
                val sections = homeSections.map { section ->
                    section.toSectionItem()
                }
                updateState { currentState ->
                    val oldSelectedId = currentState.sections.getOrNull(currentState.selectedSectionIndex)?.id
                    currentState.copy(
                        isLoading = false,
                        sections = sections,
                        selectedSectionIndex = preserveSectionIndex(sections, oldSelectedId)
                    )
                }
            }
        }
    }

    private fun selectSection(index: Int) {
        // Out-of-range indexes, including any index on an empty list, are ignored without changing
        // state or tracking.
        if (index >= 0 && index < state.value.sections.size) {
            // Track only a genuine section change, not a re-tap of the selected tab.
            if (index != state.value.selectedSectionIndex) {
                trackSectionTabClick(index)
            }
            updateState { it.copy(selectedSectionIndex = index) }
        }
    }

    // Tracks a topbar section-tab click, naming the clicked tab. Guarded on a valid index.
    private fun trackSectionTabClick(index: Int) {
        val section = state.value.sections.getOrNull(index) ?: return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                CommonActionTracking.clickTopbarAction(),
                CommonActionTracking.topbarClickParams("home", section.name),
            ),
        )
    }

    private fun observeCurrentAuthState() {
        viewModelScope.launch {
            // Both auth variants are handled, so every emission overwrites isLoggedIn.
            getCurrentAuthState().collect { authState ->
                when (authState) {
                    is AuthState.Anonymous -> updateState { it.copy(isLoggedIn = false) }
                    is AuthState.Authenticated -> updateState { it.copy(isLoggedIn = true) }
                }
            }
        }
    }

    private fun navigateToSettings() {
        // The click is tracked synchronously, before the navigation effect is launched.
        trackEvent.trackProfileTopbarClick("home")
        viewModelScope.launch {
            sendEffect(HomeEffect.NavigateToSettings)
        }
    }

    private fun navigateToCustomizeTabs() {
        viewModelScope.launch {
            sendEffect(HomeEffect.NavigateToCustomizeTabs)
        }
    }

    private companion object {
        private const val TAG = "HomeViewModel"
    }
}
