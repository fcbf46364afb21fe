/*
 * Drives the settings screen. UI events enter through onEvent, which either changes SettingsState
 * through updateState or sends one-shot SettingsEffect signals for navigation and dialogs from
 * viewModelScope coroutines. The item list is built by combining the auth and subscription flows
 * into a UserState, asking the use case for the visible items, and passing them through the list
 * filters above. Those filters remove text-size, saved-collection, unknown and orphaned header
 * rows. The theme is observed from ThemeStateHolder and written back to it, while logout and
 * subscription restore run as coroutines that set progress flags in state around their work.
 */
package it.rcs.corriere.settings

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.settings.model.SettingsItem
import it.rcs.corriere.core.domain.settings.model.SettingsItemType
import it.rcs.corriere.core.domain.settings.model.UserState
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.tracking.BlueshiftScreenTracker
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.theme.ThemeStateHolder
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.auth.usecase.LogoutUseCase
import it.rcs.corriere.core.domain.featureflags.usecase.IsTextSizeSettingsEnabledUseCase
import it.rcs.corriere.core.domain.nielsen.usecase.GetNielsenOptOutUrlUseCase
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.settings.usecase.GetVisibleSettingsItemsUseCase
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.theme.model.ThemeOption
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackSettingsMenuItem
import it.rcs.corriere.settings.support.SupportEmailInfoProvider
import it.rcs.corriere.settings.usecase.RestoreOutcome
import it.rcs.corriere.settings.usecase.RestoreSubscriptionUseCase
import it.rcs.corriere.settings.version.AppVersionProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

private const val TAG = "SettingsViewModel"
private const val HTTPS_SCHEME_PREFIX = "https://"

// Drops every entry the UI cannot render, then any section header left without content.
internal fun List<SettingsItem>.withoutUnrenderableEntries(): List<SettingsItem> =
    withoutSavedCollectionsEntry().withoutUnknownTypeEntries().withoutOrphanSectionHeaders()

/**
 * Removes every TEXT_SIZE entry when hidden is true; otherwise it returns the same list unchanged.
 * loadItems passes the negated feature flag, so turning the flag off hides the row.
 */
internal fun List<SettingsItem>.withoutTextSizeEntry(hidden: Boolean): List<SettingsItem> =
    if (hidden) filterNot { it.type == SettingsItemType.TEXT_SIZE } else this

// Filters SAVED_COLLECTIONS entries from the rendered list.
private fun List<SettingsItem>.withoutSavedCollectionsEntry(): List<SettingsItem> =
    filterNot { it.type == SettingsItemType.SAVED_COLLECTIONS }

// Filters UNKNOWN entries from the rendered list, so an unrecognized item does not render as an
// empty row.
private fun List<SettingsItem>.withoutUnknownTypeEntries(): List<SettingsItem> =
    filterNot { it.type == SettingsItemType.UNKNOWN }

/**
 * Drops a PLACEHOLDER section-header item when the next item in the list is missing,
 * has no type, or is itself a PLACEHOLDER — i.e. when no content follows the header.
 */
private fun List<SettingsItem>.withoutOrphanSectionHeaders(): List<SettingsItem> =
    filterIndexed { index, item ->
        if (item.type != SettingsItemType.PLACEHOLDER) return@filterIndexed true
        // The header is "followed" only when the next item exists AND is not a PLACEHOLDER.
        val next = getOrNull(index + 1) ?: return@filterIndexed false
        // Neighbours are read from the original list, not the filtered one. For [PLACEHOLDER A,
        // PLACEHOLDER B, LOGIN], A is dropped because B follows it, and B is kept because LOGIN
        // follows it.
        when (next.type) {
            null -> false
            SettingsItemType.PLACEHOLDER -> false
            else -> true
        }
    }

/**
 * Merges the latest auth and subscription values into the UserState that the visible-items use
 * case takes. Anonymous users get an empty email, and isSubscribed and the product name pass
 * through whatever the auth state is.
 */
internal fun buildUserState(
    authState: AuthState,
    subState: SubscriptionState,
): UserState {
    val isAuthenticated = authState is AuthState.Authenticated
    val email =
        when (authState) {
            is AuthState.Authenticated -> authState.session.email
            AuthState.Anonymous -> ""
        }
    return UserState(
        isAuthenticated = isAuthenticated,
        isSubscribed = subState.isSubscribed,
        email = email,
        subscriptionProductName = subState.subscriptionProductName,
    )
}

/**
 * Collaborators arrive through the constructor. updateState, sendEffect and state are not declared
 * here and come from the base class, which starts from a default SettingsState.
 */
class SettingsViewModel(
    private val getVisibleSettingsItems: GetVisibleSettingsItemsUseCase,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    private val themeStateHolder: ThemeStateHolder,
    private val logoutUseCase: LogoutUseCase,
    private val getSubscriptionState: GetSubscriptionStateUseCase,
    private val pianoComposer: PianoComposer,
    private val restoreSubscriptionUseCase: RestoreSubscriptionUseCase,
    private val supportEmailInfoProvider: SupportEmailInfoProvider,
    private val authStateHolder: AuthStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val blueshiftScreenTracker: BlueshiftScreenTracker,
    private val appVersionProvider: AppVersionProvider,
    private val getNielsenOptOutUrl: GetNielsenOptOutUrlUseCase,
    private val isTextSizeSettingsEnabled: IsTextSizeSettingsEnabledUseCase
) : BaseCorriereViewModel<SettingsState, SettingsEvent, SettingsEffect>(
    initialState = SettingsState()
) {

    /**
     * Makes trackScreenViewOnce report at most one screen view per view model instance, however
     * many LoadItems events arrive.
     */
    private var hasTrackedScreenView = false
    /**
     * Handle to the collector started by loadItems. It is kept so that a later LoadItems cancels
     * the earlier collector instead of running two that both write visibleItems.
     */
    private var stateObserverJob: Job? = null

    /**
     * Theme observation and version loading start at construction, independent of LoadItems, so
     * these fields are filled before the list is requested.
     */
    init {
        observeTheme()
        loadAppVersion()
    }

    private fun loadAppVersion() {
        val versionInfo = appVersionProvider.getVersionInfo()
        updateState {
            copy(
                appVersionName = versionInfo.versionName,
                appVersionCode = versionInfo.versionCode
            )
        }
    }

    override fun onEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.LoadItems -> {
                // Tracking is idempotent, so a repeated LoadItems only restarts the item
                // collection.
                trackScreenViewOnce()
                loadItems()
            }
            is SettingsEvent.SelectTheme -> persistTheme(event.theme)
            is SettingsEvent.BackClicked -> navigateBack()
            is SettingsEvent.ItemClicked -> handleItemClick(event.item)
            is SettingsEvent.ConfirmLogout -> performLogout()
            is SettingsEvent.DismissLogoutDialog -> dismissLogoutDialog()
            is SettingsEvent.RestoreDialogConfirmed -> dismissRestoreDialog()
        }
    }

    /**
     * The disabled-flag check runs before tracking, so a refused TEXT_SIZE tap sends no menu-item
     * event. Every other type is tracked, even one that falls to the else branch and does nothing.
     * LOGOUT only changes state; the other handled types send an effect or call a helper.
     */
    private fun handleItemClick(item: SettingsItem) {
        // The TextSize entry is already filtered out of state when the flag is off
        // (see loadItems), but a stale tap could still land here — refuse to navigate.
        if (item.type == SettingsItemType.TEXT_SIZE && !isTextSizeSettingsEnabled()) {
            Log.d("SettingsViewModel", "Text size settings disabled by feature flag — ignoring tap")
            return
        }
        trackEvent.trackSettingsMenuItem(label = item.name)
        when (item.type) {
            SettingsItemType.LOGIN -> viewModelScope.launch {
                sendEffect(SettingsEffect.NavigateToAuth)
            }
            // Logout takes two steps: this only raises the dialog. ConfirmLogout runs
            // performLogout, and DismissLogoutDialog clears the flag.
            SettingsItemType.LOGOUT -> updateState {
                copy(showLogoutConfirmation = true)
            }
            SettingsItemType.SHOP -> viewModelScope.launch {
                sendEffect(SettingsEffect.NavigateToPianoShowcase)
            }
            SettingsItemType.EXTERNAL_URL -> {
                // An item with no url of its own falls back to the fixed privacy-policy address.
                val url = item.url
                    ?: "https://www.news-site.example/privacy.shtml?app_v2=true"
                viewModelScope.launch {
                    sendEffect(SettingsEffect.OpenExternalUrl(url))
                }
            }
            // PREFERENCES and PRIVACY both open the same privacy-preferences effect.
            SettingsItemType.PREFERENCES,
            SettingsItemType.PRIVACY -> viewModelScope.launch {
                sendEffect(SettingsEffect.ShowPrivacyPreferences)
            }
            SettingsItemType.SUBSCRIPTION -> viewModelScope.launch {
                sendEffect(SettingsEffect.NavigateToSubscriptionDetail)
            }
            SettingsItemType.ACCESS_INFO -> viewModelScope.launch {
                // The tapped row's name is passed on as the destination title.
                sendEffect(SettingsEffect.NavigateToAccessInfo(title = item.name))
            }
            SettingsItemType.RESTORE -> startRestore()
            SettingsItemType.DELETE_ACCOUNT -> handleDeleteAccountClick()
            SettingsItemType.SUPPORT -> handleSupportClick()
            SettingsItemType.MENU_MANAGEMENT -> viewModelScope.launch {
                sendEffect(SettingsEffect.NavigateToCustomizeTabs)
            }
            SettingsItemType.NOTIFICATIONS -> viewModelScope.launch {
                sendEffect(SettingsEffect.NavigateToNotificationPreferences)
            }
            SettingsItemType.NIELSEN_WEBVIEW -> openNielsenOptOut()
            SettingsItemType.TEXT_SIZE -> viewModelScope.launch {
                sendEffect(SettingsEffect.NavigateToTextSizeSettings)
            }
            else -> Unit
        }
    }

    private fun openNielsenOptOut() {
        val url = getNielsenOptOutUrl()
        if (url.isNullOrBlank() || !url.startsWith("https://", ignoreCase = true)) {
            Log.w("SettingsViewModel", "Nielsen opt-out URL unavailable or not https — ignoring tap")
            return
        }
        viewModelScope.launch {
            sendEffect(SettingsEffect.OpenNielsenOptOut(url))
        }
    }

    /**
     * The flag is set before the coroutine launches, so any tap that arrives while the use case
     * runs is ignored. It is cleared in the same update that sets the dialog scenario.
     */
    private fun startRestore() {
        // Debounce: ignore concurrent taps while the previous call is still running.
        if (state.value.isRestoreInProgress) {
            Log.d("SettingsViewModel", "Restore already in progress — ignoring tap")
            return
        }
        updateState { copy(isRestoreInProgress = true) }
        viewModelScope.launch {
            val outcome = restoreSubscriptionUseCase()
            // Each outcome maps onto one dialog scenario. The dialog stays in state until
            // RestoreDialogConfirmed clears it.
            val scenario = outcome.toScenario()
            updateState {
                copy(
                    isRestoreInProgress = false,
                    activeRestoreDialog = scenario
                )
            }
        }
    }

    private fun dismissRestoreDialog() {
        updateState { copy(activeRestoreDialog = null) }
    }

    /**
     * This when is a value with no else branch, so it compiles only while every RestoreOutcome
     * case has a mapping. A new outcome therefore needs a scenario here.
     */
    private fun RestoreOutcome.toScenario(): RestoreDialogScenario = when (this) {
        RestoreOutcome.Success -> RestoreDialogScenario.Success
        RestoreOutcome.NoSubscriptions -> RestoreDialogScenario.NoSubscriptions
        RestoreOutcome.ServiceUnavailable -> RestoreDialogScenario.ServiceUnavailable
        RestoreOutcome.QueryFailed -> RestoreDialogScenario.QueryFailed
        RestoreOutcome.ServerError -> RestoreDialogScenario.ServerError
    }

    private fun handleDeleteAccountClick() {
        // Auth is read from the holder's current value at tap time, not from the flow behind the
        // list. A signed-out user is sent to authentication instead of account deletion.
        val isAuthenticated = authStateHolder.authState.value is AuthState.Authenticated
        viewModelScope.launch {
            if (isAuthenticated) {
                sendEffect(SettingsEffect.NavigateToDeleteAccount)
            } else {
                sendEffect(SettingsEffect.NavigateToAuth)
            }
        }
    }

    private fun handleSupportClick() {
        viewModelScope.launch {
            // The support info is fetched at tap time and handed to the UI inside the effect.
            val info = supportEmailInfoProvider.getInfo()
            sendEffect(SettingsEffect.SendSupportEmail(info))
        }
    }

    private fun trackScreenViewOnce() {
        if (hasTrackedScreenView) return
        hasTrackedScreenView = true
        blueshiftScreenTracker.trackScreenView("Impostazioni")
    }

    private fun loadItems() {
        // Cancelling first keeps a single collector. The new one builds the list once both flows
        // have emitted.
        stateObserverJob?.cancel()
        stateObserverJob = viewModelScope.launch {
            // combine emits again on every change of either flow. distinctUntilChanged then relies
            // on UserState equality to skip refetching when an emission yields the same user
            // state.
            combine(
                getCurrentAuthState(),
                getSubscriptionState()
            ) { authState, subscriptionState ->
                buildUserState(authState, subscriptionState)
            }.distinctUntilChanged().collect { userState ->
                updateState { copy(isLoading = true, error = null) }
                // Failure arrives as a Result, not an exception. The previous visibleItems are
                // kept, and error gets the throwable's message, which is null if it has none.
                val result = getVisibleSettingsItems(userState)
                result.onSuccess { items ->
                    val filtered = items
                        .withoutTextSizeEntry(!isTextSizeSettingsEnabled())
                        .withoutUnrenderableEntries()
                    // The flag is read on each emission, so a flag change takes effect at the next
                    // auth or subscription change. Text-size filtering runs first, so
                    // [PLACEHOLDER, TEXT_SIZE] with the flag off becomes [PLACEHOLDER], and then
                    // the orphaned header is dropped too.
                    updateState { copy(isLoading = false, visibleItems = filtered) }
                }.onFailure { error ->
                    updateState {
                        copy(
                            isLoading = false,
                            error = error.message
                        )
                    }
                }
            }
        }
    }

    private fun observeTheme() {
        viewModelScope.launch {
            // This collection lasts as long as viewModelScope, so selectedTheme follows the
            // holder, including changes made by persistTheme. SelectTheme never writes
            // selectedTheme directly.
            themeStateHolder.theme.collect { option ->
                updateState { copy(selectedTheme = option) }
            }
        }
    }

    private fun persistTheme(theme: ThemeOption) {
        viewModelScope.launch {
            themeStateHolder.setTheme(theme)
        }
    }

    /**
     * Closes the dialog and shows progress in one update, then waits for logoutUseCase. Because a
     * failure is only logged, the Piano token is cleared and isLoggingOut is reset either way. No
     * effect is sent; the item list changes only if the auth flow collected by loadItems emits a
     * new state.
     */
    private fun performLogout() {
        viewModelScope.launch {
            updateState { copy(showLogoutConfirmation = false, isLoggingOut = true) }

            logoutUseCase()
                .onFailure { error ->
                    // A remote failure is only logged; the logout flow continues.
                    Log.e("SettingsViewModel", "Remote logout failed, local session cleared anyway", error)
                }

            // Drop the Piano user token together with the session.
            pianoComposer.clearUserToken()

            updateState { copy(isLoggingOut = false) }
        }
    }

    private fun dismissLogoutDialog() {
        updateState { copy(showLogoutConfirmation = false) }
    }

    private fun navigateBack() {
        viewModelScope.launch {
            sendEffect(SettingsEffect.NavigateBack)
        }
    }
}
