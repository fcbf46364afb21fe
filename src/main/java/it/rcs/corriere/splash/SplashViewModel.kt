/*
 * Drives the splash screen's cold start. On the first Initialize event it starts background tasks,
 * loads the bootstrap configuration and a silent login in parallel, and then routes the user to
 * onboarding, location permission or the main screen. Refreshes that can outlive the screen run on
 * the injected application scope. Routing and splash state stay in viewModelScope. A forced-update
 * check can park the chosen navigation effect in pendingNavigationEffect until the user dismisses
 * the prompt, and most steps log their failures instead of stopping startup.
 */
package it.rcs.corriere.splash

import android.util.Log

import androidx.lifecycle.viewModelScope

import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.audio.appcar.holder.AppCarCreditsStateHolder
import it.rcs.corriere.core.data.audio.entitlement.AudioEntitlement
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.audio.appcar.usecase.CheckAppCarCreditsUseCase
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.repository.AuthSessionRepository
import it.rcs.corriere.core.domain.auth.usecase.EnsureValidSessionUseCase
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.bootstrap.usecase.CheckAppUpdateUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.GetBootstrapDataUseCase
import it.rcs.corriere.core.domain.menupreferences.usecase.ResolveMenuPreferencesUseCase
import it.rcs.corriere.core.domain.migration.usecase.MigrateLegacyIfNeededUseCase
import it.rcs.corriere.core.domain.network.NetworkMonitor
import it.rcs.corriere.core.domain.nielsen.NielsenService
import it.rcs.corriere.core.domain.onboarding.usecase.HasAppLaunchedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.IsOnboardingCompletedUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.SetAppLaunchedUseCase
import it.rcs.corriere.core.domain.rating.IncrementAppOpenCountUseCase
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionGate
import it.rcs.corriere.core.domain.userlocal.usecase.ResolveUserLocalUseCase
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookieCleaner
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.notifications.fcm.usecase.RefreshFcmTokenUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * masterUrl feeds the bootstrap load and appVersionCode feeds the update check. appScope hosts
 * work that must keep running after this ViewModel is cleared, while viewModelScope drives state
 * and navigation.
 */
class SplashViewModel(
    private val masterUrl: String,
    private val getBootstrapData: GetBootstrapDataUseCase,
    private val hasAppLaunched: HasAppLaunchedUseCase,
    private val setAppLaunched: SetAppLaunchedUseCase,
    private val isOnboardingCompleted: IsOnboardingCompletedUseCase,
    private val ensureValidSession: EnsureValidSessionUseCase,
    private val sessionRepository: AuthSessionRepository,
    private val webViewCookieRepository: WebViewCookieRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val networkMonitor: NetworkMonitor,
    private val authStateHolder: AuthStateHolder,
    private val appScope: CoroutineScope,
    private val systemCookieCleaner: SystemCookieCleaner,
    private val refreshFcmToken: RefreshFcmTokenUseCase,
    private val bootstrapRepository: BootstrapRepository,
    private val resolveMenuPreferences: ResolveMenuPreferencesUseCase,
    private val resolveUserLocal: ResolveUserLocalUseCase,
    private val dfpConfigRepository: DfpConfigRepository,
    private val locationPermissionGate: LocationPermissionGate,
    private val migrateLegacyIfNeeded: MigrateLegacyIfNeededUseCase,
    private val checkAppCarCredits: CheckAppCarCreditsUseCase,
    private val appCarCreditsStateHolder: AppCarCreditsStateHolder,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val incrementAppOpenCount: IncrementAppOpenCountUseCase,
    private val nielsenService: NielsenService,
    private val appVersionCode: Int,
    private val checkAppUpdate: CheckAppUpdateUseCase,
) : BaseCorriereViewModel<SplashState, SplashEvent, SplashEffect>(SplashState()) {

    // Keeps the bootstrap from running twice if Initialize is sent more than once.
    private var hasInitialized = false
    // Holds the navigation effect while an update prompt is visible; it is sent and cleared only
    // when the user dismisses that prompt, so navigation never happens behind the prompt.
    private var pendingNavigationEffect: SplashEffect? = null

    override fun onEvent(event: SplashEvent) {
        when (event) {
            SplashEvent.Initialize -> initialize()
            SplashEvent.UpdateConfirmClicked -> onUpdateConfirmClicked()
            SplashEvent.UpdateDismissClicked -> onUpdateDismissClicked()
        }
    }

    private fun initialize() {
        // Only the first call gets past this check; the flag is set before any suspension, so
        // later Initialize events return here.
        if (hasInitialized) return
        hasInitialized = true

        startBootstrap()
    }

    private fun startBootstrap() {
        viewModelScope.launch {
            updateState { it.copy(isBootstrapping = true, contentAlpha = 1.0f) }

            // The first two calls only launch on appScope and return at once, but the migration is
            // awaited here, so the bootstrap and the silent login start only after it finishes.
            triggerAppOpenCountIncrement()
            triggerStaticContentTracking()
            migrateLegacyIfNeeded()

            // supervisorScope keeps a failure in one async child from cancelling the other or the
            // whole block; the error surfaces from await instead, and awaitBestEffort turns it
            // into a Result.
            supervisorScope {
                val masterDeferred = async(Dispatchers.Default) {
                    getBootstrapData(masterUrl)
                }
                val silentLoginDeferred = async(Dispatchers.Default) {
                    ensureValidSession()
                }

                // getBootstrapData itself yields a Result, so awaiting gives a nested Result;
                // getOrElse flattens it, so a thrown exception and a returned failure both end up
                // as the same failed Result.
                val bootstrapResult = awaitBestEffort(
                    deferred = masterDeferred,
                    description = "Bootstrap",
                    logAsError = true,
                ).getOrElse { Result.failure(it) }
                // This is awaited after the bootstrap, so the steps below start only once both
                // have finished; a thrown error becomes AuthResult.NetworkError for the triggers
                // that inspect it.
                val silentLoginResult = awaitBestEffort(
                    deferred = silentLoginDeferred,
                    description = "Silent login",
                    logAsError = false,
                )
                // Runs inline, so routing waits for the cookie sync to finish.
                refreshCookiesIfNeeded()
                triggerStartupSubscriptionRefreshIfNeeded(
                    silentLoginResult = silentLoginResult.getOrElse { AuthResult.NetworkError(it) },
                )
                triggerStartupFcmTokenSyncIfNeeded()

                // If the fresh bootstrap failed, the cached master still lets the menu-preference
                // and user-local refreshes run; routing below uses only the fresh result's master,
                // never this fallback.
                val masterForStartup = bootstrapResult.getOrNull()?.first ?: cachedMasterOrNull()
                triggerStartupMenuPreferencesResolveIfNeeded(masterForStartup)
                triggerStartupUserLocalResolveIfNeeded(masterForStartup)

                // Both calls only launch work on appScope, so this child ends quickly, though
                // supervisorScope still waits for it before returning.
                launch(Dispatchers.Main) {
                    triggerStartupDfpRefresh()
                    triggerStartupAppCarCreditsCheckIfNeeded(
                        silentLoginResult = silentLoginResult.getOrElse { AuthResult.NetworkError(it) },
                    )
                }

                // Called after the triggers, so background work is already running during the
                // up-to-5 s check; a null master still calls the check, with a null
                // version-control URL.
                val updatePrompt = checkForcedUpdateIfPossible(bootstrapResult.getOrNull()?.first)

                handleBootstrapResult(bootstrapResult, updatePrompt)
            }
        }
    }

    // Any error from the cache read is logged and becomes null, which makes the startup menu and
    // user-local refreshes skip.
    private suspend fun cachedMasterOrNull(): MasterConfig? =
        runCatching { bootstrapRepository.getCachedMaster() }
            .onFailure { error -> Log.w(TAG_CACHED_MASTER, "getCachedMaster failed", error) }
            .getOrNull()

    /**
     * Runs the forced-update check within a timeout. A timeout or any failure
     * resolves to null → fail-open.
     */
    private suspend fun checkForcedUpdateIfPossible(master: MasterConfig?): VersionControlConfig? =
        try {
            // Null covers two cases that the caller treats the same way: the budget ran out, or
            // checkAppUpdate itself returned null; in both cases no prompt is shown.
            withTimeoutOrNull(VERSION_CHECK_TIMEOUT_MS) {
                val versionControlConfig = master?.appServiceUrls?.versionControl
                checkAppUpdate(
                    currentVersionCode = appVersionCode,
                    versionControlUrl = versionControlConfig,
                )
            }
        } catch (error: CancellationException) {
            // Rethrown so that cancelling viewModelScope still stops the bootstrap coroutine
            // instead of being logged as a check failure.
            throw error
        } catch (error: Exception) {
            Log.w(TAG_VERSION_CHECK, "Version check failed (fail-open)", error)
            null
        }

    private fun onUpdateConfirmClicked() {
        // Does nothing when no prompt is shown. Clicking keeps the prompt and the parked
        // navigation in place, so the user stays on the splash after being sent to the store.
        val prompt = state.value.updatePrompt ?: return
        viewModelScope.launch {
            sendEffect(SplashEffect.OpenPlayStore(packageName = prompt.storePackageName))
        }
    }

    private fun onUpdateDismissClicked() {
        val prompt = state.value.updatePrompt ?: return
        viewModelScope.launch {
            // Clears the prompt only if it is still the one read above, so a stale click cannot
            // wipe a prompt that replaced it.
            updateState { current ->
                if (current.updatePrompt == prompt) current.copy(updatePrompt = null) else current
            }
            // The effect is cleared before it is sent, so navigation can be replayed only if a new
            // effect is parked again.
            val effect = pendingNavigationEffect ?: return@launch
            pendingNavigationEffect = null
            sendEffect(effect)
        }
    }

    // Wraps the deferred's outcome in a Result: success with the value, or failure with the thrown
    // exception, logged as an error or a warning depending on logAsError. Cancellation is rethrown
    // rather than wrapped, so a cancelled scope stays cancelled.
    private suspend fun <T> awaitBestEffort(
        deferred: Deferred<T>,
        description: String,
        logAsError: Boolean,
    ): Result<T> =
        try {
            Result.success(deferred.await())
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (logAsError) {
                Log.e(TAG_BOOT, "$description failed", error)
            } else {
                Log.w(TAG_BOOT, "$description failed (continuing)", error)
            }
            Result.failure(error)
        }

    private fun triggerStartupSubscriptionRefreshIfNeeded(silentLoginResult: AuthResult) {
        // Proceeds only when login did not succeed and the holder reads Anonymous. For example, a
        // NetworkError with an Anonymous state refreshes, while a Success skips whatever the
        // state.
        if (silentLoginResult is AuthResult.Success) return
        if (authStateHolder.authState.value !is AuthState.Anonymous) return

        // Launched on appScope so navigation away from the splash does not cancel the refresh.
        appScope.launch {
            if (!networkMonitor.isOnline()) {
                Log.d(TAG, "Skipping startup subscription refresh: offline")
                return@launch
            }

            try {
                val deviceId = deviceIdProvider.deviceId
                // Null means the 10 s budget ran out and the call was cancelled; this is logged
                // and otherwise ignored.
                val completed = withTimeoutOrNull(SUBSCRIPTION_CHECK_TIMEOUT_MS) {
                    subscriptionRepository.refreshSubscription(deviceId, null, deviceId, null)
                }
                if (completed == null) {
                    Log.w(TAG, "Startup subscription check timed out")
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.e(TAG, "Startup subscription check failed", error)
            }
        }
    }

    private fun triggerStartupMenuPreferencesResolveIfNeeded(master: MasterConfig?) {
        // With neither a fresh nor a cached master there is nothing to resolve against, so no
        // coroutine is started.
        if (master == null) {
            Log.d(TAG_MENU_PREFS, "Skipping startup menu-preferences resolve: no master config")
            return
        }

        appScope.launch {
            if (!networkMonitor.isOnline()) {
                Log.d(TAG_MENU_PREFS, "Skipping startup menu-preferences resolve: offline")
                return@launch
            }

            try {
                val completed = withTimeoutOrNull(MENU_PREFS_RESOLVE_TIMEOUT_MS) {
                    // The auth state is read when the coroutine runs, not when the trigger was
                    // called.
                    resolveMenuPreferences(authStateHolder.authState.value, master)
                }
                if (completed == null) {
                    Log.w(TAG_MENU_PREFS, "Startup menu-preferences resolve timed out")
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.e(TAG_MENU_PREFS, "Startup menu-preferences resolve failed", error)
            }
        }
    }

    private fun triggerStartupUserLocalResolveIfNeeded(master: MasterConfig?) {
        if (master == null) {
            Log.d(TAG_USER_LOCAL, "Skipping startup user-local resolve: no master config")
            return
        }

        appScope.launch {
            if (!networkMonitor.isOnline()) {
                Log.d(TAG_USER_LOCAL, "Skipping startup user-local resolve: offline")
                return@launch
            }

            try {
                // Gets 60 s, far more than the 8 s the routing path allows for the same resolve,
                // because nothing waits on this background copy.
                val completed = withTimeoutOrNull(USER_LOCAL_RESOLVE_TIMEOUT_MS) {
                    resolveUserLocal(authStateHolder.authState.value, master)
                }
                if (completed == null) {
                    Log.w(TAG_USER_LOCAL, "Startup user-local resolve timed out")
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.e(TAG_USER_LOCAL, "Startup user-local resolve failed", error)
            }
        }
    }

    private fun triggerStartupFcmTokenSyncIfNeeded() {
        appScope.launch {
            // Fire-and-forget; failure is only logged.
            refreshFcmToken().onFailure { error ->
                Log.w(TAG_FCM, "Startup FCM token refresh failed", error)
            }
        }
    }

    private fun triggerAppOpenCountIncrement() {
        appScope.launch {
            try {
                // Failures here are only logged and never reach the splash flow.
                incrementAppOpenCount()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.w(TAG_APP_RATING, "Failed to increment app open count", error)
            }
        }
    }

    private fun triggerStaticContentTracking() {
        appScope.launch {
            try {
                // Reports the home view using the fixed section and asset constants from the
                // companion object.
                nielsenService.trackStaticContent(
                    section = SECTION_HOME,
                    assetId = ASSET_HOME,
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.w(TAG_NIELSEN, "Failed to track Nielsen static content", error)
            }
        }
    }

    // The refresh runs on appScope, outside the critical path of showing the Home,
    // so a timeout or failure here is non-fatal.
    private fun triggerStartupDfpRefresh() {
        appScope.launch {
            try {
                // A null outcome means the 10 s budget elapsed; startup continues either way.
                val outcome = withTimeoutOrNull(DFP_REFRESH_TIMEOUT_MS) {
                    dfpConfigRepository.refresh()
                }
                if (outcome == null) {
                    Log.w(
                        TAG_DFP,
                        "Startup DFP refresh timed out — relying on offline fallback",
                    )
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.e(TAG_DFP, "Startup DFP refresh failed", error)
            }
        }
    }

    private fun triggerStartupAppCarCreditsCheckIfNeeded(silentLoginResult: AuthResult) {
        val isAuthenticated = silentLoginResult is AuthResult.Success
        // Skips only when login failed and the state is Anonymous. For example, a NetworkError
        // alongside an Authenticated state from a saved session still runs the check.
        if (!isAuthenticated && authStateHolder.authState.value is AuthState.Anonymous) {
            Log.d(TAG_APP_CAR, "Skipping startup App Car credits check: anonymous")
            return
        }
        // If the last known subscriptions grant the audio bypass, no credit check is launched.
        if (AudioEntitlement.isEntitledToBypass(lastSubscriptionsHolder.state.value)) {
            Log.d(TAG_APP_CAR, "Skipping startup App Car credits check: entitled")
            return
        }

        appScope.launch {
            // Going offline leaves the credits holder untouched: it is neither resolved nor marked
            // unavailable.
            if (!networkMonitor.isOnline()) {
                Log.d(TAG_APP_CAR, "Skipping startup App Car credits check: offline")
                return@launch
            }

            try {
                val result = withTimeoutOrNull(APP_CAR_CREDITS_CHECK_TIMEOUT_MS) {
                    checkAppCarCredits(authStateHolder.authState.value)
                }
                // The user id is read after the check from the current state, so applyResolved
                // needs both a non-null status and an Authenticated state at that moment.
                val userId = (authStateHolder.authState.value as? AuthState.Authenticated)
                    ?.session
                    ?.userId
                val status = result?.getOrNull()
                if (status != null && userId != null) {
                    appCarCreditsStateHolder.applyResolved(userId, status)
                } else {
                    // Timeout, error, or non-Authenticated state: mark unavailable.
                    Log.w(TAG_APP_CAR, "Startup App Car credits check unavailable")
                    appCarCreditsStateHolder.markUnavailable()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.e(TAG_APP_CAR, "Startup App Car credits check failed", error)
                appCarCreditsStateHolder.markUnavailable()
            }
        }
    }

    private suspend fun refreshCookiesIfNeeded() {
        // With no saved session, the system cookies are wiped. With a session, cookies are fetched
        // only when its session id differs from the last persisted one, so an unchanged session
        // makes no call.
        val currentSession = sessionRepository.getSavedSession()

        if (currentSession == null) {
            // When no session exists, explicitly clear any stale cookies that the
            // system cookie manager may still hold in storage.
            try {
                systemCookieCleaner.clearAll()
            } catch (error: Throwable) {
                // Fail-open: cookie clearing must never break the cold-start flow.
                Log.w("SplashViewModel", "Failed to clear system cookies on cold start (anonymous)", error)
            }
            return
        }

        val lastSessionId = webViewCookieRepository.getLastSessionId()
        if (currentSession.sessionId != lastSessionId) {
            webViewCookieRepository.fetchAndPersistCookies(
                userId = currentSession.userId,
                sessionId = currentSession.sessionId
            )
        }
    }

    private suspend fun handleBootstrapResult(
        result: Result<Pair<MasterConfig, StructureConfig>>,
        updatePrompt: VersionControlConfig?
    ) {
        // isBootstrapping is cleared before routing, even when an update prompt comes next.
        updateState { it.copy(isBootstrapping = false) }

        val effect = resolveNavigationEffect(result)

        // With a prompt, the effect is parked and only the prompt is shown, and
        // onUpdateDismissClicked sends the effect later; without a prompt, navigation is sent at
        // once.
        if (updatePrompt != null) {
            pendingNavigationEffect = effect
            updateState { it.copy(updatePrompt = updatePrompt) }
        } else {
            sendEffect(effect)
        }
    }

    private suspend fun resolveNavigationEffect(
        result: Result<Pair<MasterConfig, StructureConfig>>
    ): SplashEffect {
        // Read before setAppLaunched flips the flag, so only this launch is treated as the first.
        val hasLaunched = hasAppLaunched()

        return when {
            // First launch → set flag, proceed to onboarding or main
            !hasLaunched -> {
                setAppLaunched()
                // On a first launch, success goes to onboarding, while failure goes to main with
                // hadBootstrapError = true. The next launch then finds the flag set and routes to
                // onboarding if it is still incomplete.
                if (result.isSuccess) {
                    SplashEffect.NavigateToOnboarding
                } else {
                    SplashEffect.NavigateToMain(hadBootstrapError = true)
                }
            }

            // Returning user whose onboarding hasn't been completed yet —
            // force them through it.
            !isOnboardingCompleted() -> SplashEffect.NavigateToOnboarding

            else -> resolveMainOrLocationPermissionEffect(
                master = result.getOrNull()?.first,
                hadBootstrapError = result.isFailure,
            )
        }
    }

    private suspend fun resolveMainOrLocationPermissionEffect(
        master: MasterConfig?,
        hadBootstrapError: Boolean,
    ): SplashEffect {
        // Without a fresh master the location gate is skipped; for example, a failed bootstrap for
        // an onboarded user yields NavigateToMain(hadBootstrapError = true).
        if (master == null) return SplashEffect.NavigateToMain(hadBootstrapError = hadBootstrapError)

        try {
            // Resolves user-local data again, waiting up to 8 s, so the gate below sees current
            // data; a timeout or error is only logged.
            withTimeoutOrNull(LOCATION_GATE_RESOLVE_TIMEOUT_MS) {
                resolveUserLocal(authStateHolder.authState.value, master)
            }
        } catch (error: Throwable) {
            Log.w(TAG_USER_LOCAL, "User-local resolution for gating failed", error)
        }

        // A gate error counts as not showing the UI, so routing falls through to main instead of
        // stalling.
        val showLocationUi = try {
            locationPermissionGate.shouldShowLocationPermissionUi()
        } catch (error: Throwable) {
            Log.w(TAG_USER_LOCAL, "Location permission gate failed at splash routing", error)
            false
        }
        return if (showLocationUi) {
            SplashEffect.NavigateToLocationPermission
        } else {
            SplashEffect.NavigateToMain(hadBootstrapError = hadBootstrapError)
        }
    }

    private companion object {
        // DFP initial refresh on splash should be tight: if the network call
        // hangs the user still lands in Home using the offline fallback config.
        const val DFP_REFRESH_TIMEOUT_MS = 10_000L

        // Total wait budget for the startup forced-update check.
        const val VERSION_CHECK_TIMEOUT_MS = 5_000L

        // Nielsen static content `section` + `asset`.
        const val SECTION_HOME = "home_corrieredellasera_android"
        const val ASSET_HOME = "HOME"

        /**
         * There is one tag per feature so each task's messages can be filtered; plain TAG belongs
         * to the subscription refresh.
         */
        const val TAG_BOOT = "SplashViewModel"
        const val TAG_CACHED_MASTER = "SplashCachedMaster"
        const val TAG_VERSION_CHECK = "SplashVersionCheck"
        const val TAG_FCM = "SplashFcmTokenRefresh"
        const val TAG_MENU_PREFS = "MenuPreferences"
        const val TAG_USER_LOCAL = "UserLocal"
        const val TAG_DFP = "DfpStartupRefresh"
        const val TAG_NIELSEN = "NielsenStaticContent"
        const val TAG_APP_RATING = "AppRatingOpenCount"
        const val TAG = "SubscriptionRefresh"
        const val TAG_APP_CAR = "AppCarCredits"
        /**
         * The background budgets here are 10 s each, while the location-gate resolve gets 8 s
         * because navigation waits on it.
         */
        const val SUBSCRIPTION_CHECK_TIMEOUT_MS = 10_000L
        const val APP_CAR_CREDITS_CHECK_TIMEOUT_MS = 10_000L
        const val MENU_PREFS_RESOLVE_TIMEOUT_MS = 10_000L
        const val LOCATION_GATE_RESOLVE_TIMEOUT_MS = 8_000L
        // Budget for the background startup user-local resolve.
        const val USER_LOCAL_RESOLVE_TIMEOUT_MS = 60_000L
    }
}
