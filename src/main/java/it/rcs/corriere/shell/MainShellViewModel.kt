/*
 * Drives the bottom-navigation shell: it maps the locally overridden structure config to visible
 * tabs, tracks the selected one, and gates the "foryou" tab behind authentication with a login
 * sheet. Events from onEvent and two collectors started in init (auth state and selected tab type)
 * all write state through updateShellState, which bumps tabVisitId whenever the selected tab id
 * changes. Tabs are only loaded after an Initialize event, and reloads keep the current tab
 * selected by id. Home taps go out on a buffered channel, and user-initiated taps are tracked as
 * bottom-bar clicks.
 */
package it.rcs.corriere.shell

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

// ---------------------------------------------------------------------------
// Extensions
// ---------------------------------------------------------------------------

val MainTab.isHome get() = type == "home" || id == "home"
val MainTab.isAudio get() = type == "audio"
val MainTab.isGames get() = type == "games"

/**
 * Named so homeTabIndex can pass it as the function reference ::isHome to indexOfFirst; on the JVM
 * it is emitted as isHomeTab.
 */
@JvmName("isHomeTab")
private fun isHome(tab: MainTab): Boolean = tab.isHome

// ---------------------------------------------------------------------------
// Private mapping helpers
// ---------------------------------------------------------------------------

private fun mapTabs(structure: StructureConfig?): List<MainTab> =
    structure?.elements
        ?.filter { !it.isHidden }
        ?.mapNotNull { element ->
            val id = element.id ?: return@mapNotNull null
            // Hidden elements are filtered first, then elements lacking an id or name are dropped,
            // so tab indices follow the order of the surviving visible elements.
            val name = element.name ?: return@mapNotNull null
            MainTab(
                id = id,
                type = element.type,
                name = name,
                icon = element.icon,
                url = element.url,
            )
        }
        ?: emptyList()

/** Index of the tab with `defaultSelected=true` among visible elements; fallback = 0. */
private fun findDefaultSelectedIndex(tabs: List<MainTab>, structure: StructureConfig?): Int {
    // Re-filters hidden elements but not nameless ones; if the default element was dropped by
    // mapTabs, indexOfFirst yields -1 and the result falls back to 0. Example: [A hidden, B, C
    // default] gives tabs [B, C] and index 1.
    val defaultElement = structure?.elements
        ?.filter { !it.isHidden }
        ?.firstOrNull { it.defaultSelected == true }
        ?: return 0
    return tabs.indexOfFirst { it.id == defaultElement.id }.takeIf { it >= 0 } ?: 0
}

class MainShellViewModel(
    private val structureLocalDecorator: StructureLocalDecorator,
    private val trackEvent: TrackEventUseCase,
    private val authStateHolder: AuthStateHolder,
    private val activeBottomTabStateHolder: ActiveBottomTabStateHolder
) : BaseCorriereViewModel<MainShellState, MainShellEvent, Nothing>(
    initialState = MainShellState()
) {

    /**
     * trySend never suspends here; with a full buffer the value is dropped, and receiveAsFlow
     * hands each value to only one collector.
     */
    private val _homeTabReselected = Channel<Boolean>(Channel.BUFFERED)
    /** Tap utente sulla tab Home; `true` se la Home era già selezionata. */
    val homeTabReselected: Flow<Boolean> = _homeTabReselected.receiveAsFlow()

    /**
     * Both collectors start at construction, before any tabs exist.
     */
    init {
        observeAuthStateForTabGates()
        observeActiveTab()
    }

    override fun onEvent(event: MainShellEvent) {
        when (event) {
            is MainShellEvent.Initialize ->
                initialize(event)

            is MainShellEvent.SelectTab ->
                selectTab(
                    index = event.index,
                    userInitiated = event.userInitiated
                )

            is MainShellEvent.SetBottomBarVisibility ->
                updateShellState {
                    // The event carries visibility while the state stores the inverse flag.
                    it.copy(isBottomBarHidden = !event.visible)
                }

            is MainShellEvent.SelectAudioTab ->
                selectAudioTab()

            is MainShellEvent.DismissForYouLoginSheet ->
                dismissForYouLoginSheet()

            is MainShellEvent.ProceedFromForYouLoginSheet ->
                updateShellState { it.copy(showForYouLoginSheet = false, previousTabIndexBeforeForYouGate = null) }
        }
    }

    private fun observeActiveTab() {
        viewModelScope.launch {
            // Only the tab type is published, so switching between two tabs of the same type does
            // not notify the holder; null is published while there are no tabs.
            state
                .map { it.tabs.getOrNull(it.selectedTabIndex)?.type }
                .distinctUntilChanged()
                .collect { activeBottomTabStateHolder.setActiveTabType(it) }
        }
    }

    /** Seleziona la prima tab audio, se presente. */
    private fun selectAudioTab() {
        val audioIndex = state.value.tabs.indexOfFirst { it.isAudio }
        // Not user-initiated, so no click tracking or Home reselection signal, but the For You
        // gate still applies.
        if (audioIndex >= 0) selectTab(audioIndex, userInitiated = false)
    }

    private fun initialize(event: MainShellEvent.Initialize) {
        updateShellState {
            it.copy(hasBootstrapError = event.hadBootstrapError)
        }

        loadTabs()
    }

    private fun loadTabs() {
        viewModelScope.launch {
            structureLocalDecorator.observeStructureWithLocalOverride().collect { structure ->
                val newTabs = mapTabs(structure)

                updateShellState {
                    // Read inside the transform so it reflects the state at update time, not at
                    // emission time.
                    val currentTabId = it.tabs.getOrNull(it.selectedTabIndex)?.id

                    val newSelectedTabIndex = preserveSelection(
                        newTabs = newTabs,
                        currentTabId = currentTabId,
                        structure = structure
                    )

                    it.copy(
                        tabs = newTabs,
                        selectedTabIndex = newSelectedTabIndex,
                        isLoading = false
                    )
                }
            }
        }
    }

    private fun selectTab(
        index: Int,
        userInitiated: Boolean
    ) {
        if (index !in state.value.tabs.indices) return

        val selectedTab = state.value.tabs[index]

        if (userInitiated) {
            // Tracking runs before the gate check, so a tap on a gated For You tab is still
            // tracked, and it reads the selection before it changes.
            trackBottomBarClick(selectedTab)
        }

        // The selection does move to For You while the sheet is shown. Example: on tab 0, tapping
        // For You at 2 gives selected 2, previous 0; a second tap keeps previous 0.
        if (requiresForYouLoginGate(selectedTab)) {
            updateShellState {
                it.copy(
                    selectedTabIndex = index,
                    showForYouLoginSheet = true,
                    // Se il sheet era già aperto, manteniamo il previous originale (non sovrascrivere con index).
                    previousTabIndexBeforeForYouGate = if (it.showForYouLoginSheet) {
                        it.previousTabIndexBeforeForYouGate
                    } else {
                        it.selectedTabIndex
                    }
                )
            }
            return
        }

        if (userInitiated && isHome(selectedTab)) {
            // Compared before the update below, so true means Home was already the selected tab.
            emitHomeTabReselected(homePressAlreadyOnSelectedTab = state.value.selectedTabIndex == index)
        }

        updateShellState { it.copy(selectedTabIndex = index) }
    }

    /**
     * Auth is read at call time; any state other than Authenticated triggers the gate.
     */
    private fun requiresForYouLoginGate(tab: MainTab): Boolean =
        tab.type == "foryou" && authStateHolder.authState.value !is AuthState.Authenticated

    private fun dismissForYouLoginSheet() {
        updateShellState {
            // Restores the tab held before the gate, or Home when none was recorded.
            it.copy(
                selectedTabIndex = it.previousTabIndexBeforeForYouGate ?: homeTabIndex(),
                showForYouLoginSheet = false,
                previousTabIndexBeforeForYouGate = null
            )
        }
    }

    /** Reagisce a login/logout: al logout lascia For You e Games immersivo, al login riprova la selezione For You bloccata. */
    private fun observeAuthStateForTabGates() {
        viewModelScope.launch {
            // Seeded with the value at launch, so only later changes relative to it count as login
            // or logout transitions.
            var wasAuthenticated = authStateHolder.authState.value is AuthState.Authenticated
            authStateHolder.authState.collect { newState ->
                val isAuthenticated = newState is AuthState.Authenticated
                if (wasAuthenticated && !isAuthenticated) {
                    // Both checks read state.value independently; after For You is left, the games
                    // check sees the Home selection.
                    leaveForYouTabIfActive()
                    exitGamesImmersiveOnLogout()
                }
                if (!wasAuthenticated && isAuthenticated) {
                    retryGatedForYouSelectionIfPending()
                }
                wasAuthenticated = isAuthenticated
            }
        }
    }

    /** Logout: se la tab `games` è attiva con la bottom bar nascosta, torna alla Home e mostra la bottom bar. */
    private fun exitGamesImmersiveOnLogout() {
        val current = state.value.tabs.getOrNull(state.value.selectedTabIndex) ?: return
        // Applies only when the games tab is both selected and running with the bottom bar hidden.
        if (current.type != "games" || !state.value.isBottomBarHidden) return
        updateShellState {
            it.copy(
                selectedTabIndex = homeTabIndex(),
                isBottomBarHidden = false
            )
        }
    }

    /** Se la tab attiva è For You, torna alla Home e chiude il gate login. */
    private fun leaveForYouTabIfActive() {
        val currentTab = state.value.tabs.getOrNull(state.value.selectedTabIndex) ?: return
        if (currentTab.type != "foryou") return

        updateShellState {
            it.copy(
                selectedTabIndex = homeTabIndex(),
                showForYouLoginSheet = false,
                previousTabIndexBeforeForYouGate = null
            )
        }
    }

    private fun retryGatedForYouSelectionIfPending() {
        // Only acts when the user had been stopped by the gate and the sheet is still open.
        if (!state.value.showForYouLoginSheet) return

        // The sheet is cleared first so selectTab, now seeing an authenticated user, selects For
        // You directly without recording a previous index.
        updateShellState { it.copy(showForYouLoginSheet = false, previousTabIndexBeforeForYouGate = null) }
        val forYouIndex = state.value.tabs.indexOfFirst { it.type == "foryou" }
        if (forYouIndex >= 0) {
            // Selezione non user-initiated: nessun tracking del click.
            selectTab(forYouIndex, userInitiated = false)
        }
    }

    /**
     * Falls back to index 0 when no tab is Home, including when the tab list is empty.
     */
    private fun homeTabIndex(): Int =
        state.value.tabs.indexOfFirst(::isHome).takeIf { it >= 0 } ?: 0

    private fun emitHomeTabReselected(homePressAlreadyOnSelectedTab: Boolean) {
        _homeTabReselected.trySend(homePressAlreadyOnSelectedTab)
    }

    private fun trackBottomBarClick(tab: MainTab) {
        // The button falls back to the tab id when the type is null; sectionSlug receives the tab
        // selected at tap time, or an empty string when there is none.
        val buttonType = tab.type ?: tab.id
        val currentTab = state.value.tabs.getOrNull(state.value.selectedTabIndex)
        val destinationType = currentTab?.type ?: currentTab?.id ?: ""

        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.bottomBarClickAction(),
                params = CommonActionTracking.bottomBarClickParams(
                    buttonClicked = buttonType,
                    sectionSlug = destinationType
                )
            )
        )
    }

    private fun updateShellState(
        transform: (MainShellState) -> MainShellState
    ) {
        updateState { current ->
            val updated = transform(current)

            // Only a change of selected tab id counts as a visit: a reload that moves the same id
            // to another index keeps tabVisitId, while Home to For You adds 1.
            if (updated.selectedTabId() == current.selectedTabId()) {
                updated
            } else {
                updated.copy(
                    tabVisitId = current.tabVisitId + 1
                )
            }
        }
    }

    private fun preserveSelection(
        newTabs: List<MainTab>,
        currentTabId: String?,
        structure: StructureConfig?
    ): Int {
        // A null current id gives null and a missing id gives -1; both fall back to the default
        // index. Example: "news" at 2 moving to 1 in the new list yields 1.
        val preservedIndex = currentTabId?.let { selectedId ->
            newTabs.indexOfFirst { it.id == selectedId }
        }

        return preservedIndex
            ?.takeIf { it >= 0 }
            ?: findDefaultSelectedIndex(newTabs, structure)
    }
}
