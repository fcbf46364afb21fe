/*
 * Drives the concurrent-access check. Collectors launched at init track foreground, subscription
 * and auth state and mirror the dialog's visibility into the overlay holder. tryStartPing starts
 * the controller's periodic ping only when the app is in the foreground, a concurrent-access
 * surface is shown, the user is authenticated and subscribed, and no dialog is open. Session
 * events reach the view model through sessionEventCollectJob and either open the blocking dialog,
 * close it or run the force-logout path. isBlockedAwaitingResolution survives leaving the surface,
 * so the dialog reappears on return, while user actions arrive through onEvent and navigation
 * leaves as effects.
 */
package it.rcs.corriere.shell.concurrent

import androidx.lifecycle.ViewModel
import it.rcs.corriere.core.audioplayer.internal.BlockingOverlayPlaybackObserver
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.auth.usecase.LogoutUseCase
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.concurrent.controller.ConcurrentAccessController
import it.rcs.corriere.core.domain.concurrent.repository.ConcurrentAccessRepository
import it.rcs.corriere.core.domain.concurrent.usecase.GetConcurrentAccessParamsUseCase
import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.concurrent.model.ConcurrentSessionEvent
import it.rcs.corriere.core.domain.tracking.common.CommonActionTracking
import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val DEFAULT_CONCURRENT_INTERVAL_SEC: Long = 5L
private const val MILLIS_PER_SECOND: Long = 1_000L
private const val TAG: String = "ConcurrentAccessVM"

/**
 * The state starts from the default ConcurrentAccessState; state, updateState and sendEffect used
 * below come from BaseCorriereViewModel.
 */
internal class ConcurrentAccessViewModel(
    private val bootstrapRepository: BootstrapRepository,
    private val concurrentAccessController: ConcurrentAccessController,
    private val concurrentAccessRepository: ConcurrentAccessRepository,
    private val logoutUseCase: LogoutUseCase,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    private val getConcurrentAccessParamsUseCase: GetConcurrentAccessParamsUseCase,
    private val webViewCookieRepository: WebViewCookieRepository,
    private val getSubscriptionState: GetSubscriptionStateUseCase,
    private val appForegroundActivityTracker: AppForegroundActivityTracker,
    private val trackEvent: TrackEventUseCase,
    private val blockingSystemOverlayStateHolder: BlockingSystemOverlayStateHolder,
    private val blockingOverlayPlaybackObserver: BlockingOverlayPlaybackObserver,
) : BaseCorriereViewModel<ConcurrentAccessState, ConcurrentAccessEvent, ConcurrentAccessEffect>(
    ConcurrentAccessState()
) {
    /**
     * Last subscription flag seen by observeSubscriptionState; tryStartPing reads it as one of its
     * gates.
     */
    private var isSubscribed: Boolean = false
    /**
     * Last foreground value seen; only a change of this value starts or stops pinging.
     */
    private var isInForeground: Boolean = false
    /**
     * Set only by onConcurrentAccessSurfaceChanged; tryStartPing checks it both before and after
     * its suspending loads.
     */
    private var isOnConcurrentAccessSurface: Boolean = false

    // Set while a terminated session waits for the user to resolve the blocking dialog.
    private var isBlockedAwaitingResolution: Boolean = false
    /**
     * Collector of the controller's session events, kept so that stopPing and a later start can
     * cancel it and a new start replaces the collector rather than adding one.
     */
    private var sessionEventCollectJob: Job? = null

    /**
     * Each observer launches its own coroutine, so this order only sets the launch order; pinging
     * starts whenever the last of its conditions turns true, whichever observer sees that change.
     */
    init {
        observeForegroundState()
        observeSubscriptionState()
        observeBlockingOverlayVisibility()
        observeAuthState()
    }

    private fun observeAuthState() {
        // Runs for the lifetime of viewModelScope; only Anonymous states are acted on.
        viewModelScope.launch {
            getCurrentAuthState().collect { authState ->
                if (authState is AuthState.Anonymous) {
                    // A (forced) logout must not leak a stale blocked-dialog flag that would
                    // reopen the dialog on the next concurrent session.
                    isBlockedAwaitingResolution = false
                }
            }
        }
    }

    // Mirrors the visibility of the dialog or the force-logout alert into the overlay holder.
    private fun observeBlockingOverlayVisibility() {
        viewModelScope.launch {
            // distinctUntilChanged forwards only changes, so moving from the dialog to the
            // force-logout alert (true to true) does not call the holder again.
            state.map { it.showDialog || it.showForceLogoutAlert }
                .distinctUntilChanged()
                .collect { visible ->
                    blockingSystemOverlayStateHolder.setBlockingOverlayVisible(visible)
                }
        }
    }

    /**
     * Each UI event maps to exactly one private handler below.
     */
    override fun onEvent(event: ConcurrentAccessEvent) {
        when (event) {
            is ConcurrentAccessEvent.ConcurrentAccessSurfaceChanged ->
                onConcurrentAccessSurfaceChanged(event.isOnConcurrentAccessSurface)
            ConcurrentAccessEvent.ContinueReading -> onContinueReading()
            ConcurrentAccessEvent.DetailsExpanded -> onDetailsExpanded()
            ConcurrentAccessEvent.DismissDialog -> onDismissConcurrentDialog()
            is ConcurrentAccessEvent.ChangePassword -> onChangePassword(event.email)
            ConcurrentAccessEvent.ForceLogoutAlertConfirmed -> onForceLogoutAlertConfirmed()
        }
    }

    private fun onConcurrentAccessSurfaceChanged(onSurface: Boolean) {
        // A repeated report of the same value is ignored, e.g. true followed by true neither
        // restarts pinging nor reopens the dialog.
        if (onSurface == isOnConcurrentAccessSurface) return
        isOnConcurrentAccessSurface = onSurface
        if (onSurface) {
            // A session found invalid earlier and not yet resolved reopens its dialog rather than
            // resuming pings.
            if (isBlockedAwaitingResolution) {
                updateState { copy(showDialog = true, dialogLoading = false) }
            } else {
                tryStartPing()
            }
        } else {
            // Leaving the surface stops pinging but leaves showDialog and the blocked flag as they
            // are.
            stopPing()
        }
    }

    private fun observeForegroundState() {
        viewModelScope.launch {
            // Only transitions act: going to the background stops pinging, and coming back retries
            // the start against all other gates.
            appForegroundActivityTracker.isForeground.collect { foreground ->
                if (foreground != isInForeground) {
                    isInForeground = foreground
                    if (foreground) tryStartPing() else stopPing()
                }
            }
        }
    }

    private fun observeSubscriptionState() {
        viewModelScope.launch {
            // Pinging starts only on an unsubscribed-to-subscribed transition; a drop to
            // unsubscribed just updates the flag that tryStartPing checks next time.
            getSubscriptionState().collect { state ->
                val wasSubscribed = isSubscribed
                isSubscribed = state.isSubscribed
                if (!wasSubscribed && state.isSubscribed) {
                    tryStartPing()
                }
            }
        }
    }

    /**
     * Stops the controller and cancels the event collector, so no session event from the earlier
     * run is handled after leaving.
     */
    private fun stopPing() {
        concurrentAccessController.stop()
        sessionEventCollectJob?.cancel()
        sessionEventCollectJob = null
    }

    /**
     * The synchronous gates run first, so the common no-op cases launch no coroutine; the auth
     * state is read once here and its session is reused after the loads.
     */
    private fun tryStartPing() {
        if (!isInForeground || !isOnConcurrentAccessSurface) return
        val authState = getCurrentAuthState().value
        if (authState !is AuthState.Authenticated || !isSubscribed || state.value.showDialog) return
        viewModelScope.launch {
            // A missing cached master config, a missing concurrentAccess block, a disabled flag or
            // missing params end the attempt quietly, with no retry from here.
            val masterConfig = bootstrapRepository.getCachedMaster() ?: return@launch
            val concurrentAccessConfig = masterConfig.concurrentAccess ?: return@launch
            if (!concurrentAccessConfig.concurrentAccessEnabled) return@launch
            val params = getConcurrentAccessParamsUseCase() ?: return@launch
            // Re-check: the state may have changed while the master and the params were loading.
            if (!isInForeground || !isOnConcurrentAccessSurface || state.value.showDialog) return@launch
            val session = authState.session
            // maxDevices and userEmail are stored before starting, so the dialog already has them
            // when an invalid session opens it.
            updateState {
                copy(
                    maxDevices = params.maxDevices,
                    userEmail = session.email,
                )
            }
            // A null interval falls back to 5 seconds: a value of 10 gives 10 * 1000 = 10000 ms,
            // and null gives 5000 ms.
            val intervalMs = (concurrentAccessConfig.concurrentCheckInterval ?: 5) * MILLIS_PER_SECOND
            concurrentAccessController.start(
                viewModelScope,
                intervalMs,
                session.userId,
                session.sessionId,
                params.categoryId,
                masterConfig.appServiceUrls?.createJwt,
            )
            // The previous collector is cancelled before a new one is launched, so repeated starts
            // leave a single collector on sessionEvents.
            sessionEventCollectJob?.cancel()
            sessionEventCollectJob = viewModelScope.launch {
                concurrentAccessController.sessionEvents.collect { sessionEvent ->
                    handleConcurrentSessionEvent(sessionEvent)
                }
            }
        }
    }

    /**
     * Asks the controller for a one-off keepAlive while the dialog shows loading; the result
     * decides whether the dialog closes, stays open or turns into the force-logout alert.
     */
    private fun onContinueReading() {
        trackConcurrentAccessCta("accessi_contemporanei_continua", "continua")
        updateState { copy(dialogLoading = true) }
        viewModelScope.launch {
            when (concurrentAccessController.keepAlive()) {
                ConcurrentSessionEvent.SessionValid -> {
                    isBlockedAwaitingResolution = false
                    // showDialog must already be false before tryStartPing, which returns early
                    // while the dialog is shown.
                    updateState { copy(showDialog = false, dialogLoading = false) }
                    tryStartPing()
                }
                ConcurrentSessionEvent.ForceLogout -> handleForceLogout()
                // The session is still invalid: the dialog stays open and the blocked flag stays
                // set, and only the loading indicator is cleared.
                ConcurrentSessionEvent.SessionInvalid ->
                    updateState { copy(dialogLoading = false) }
            }
        }
    }

    /**
     * Only tracks the CTA; the state does not change.
     */
    private fun onDetailsExpanded() =
        trackConcurrentAccessCta("accessi_contemporanei_dettagli", "dettagli")

    private fun onDismissConcurrentDialog() {
        // The flag is cleared and the dialog hidden before tryStartPing so that pings resume at
        // once; a session that is still concurrent reopens the dialog on the next SessionInvalid.
        isBlockedAwaitingResolution = false
        updateState { copy(showDialog = false, dialogLoading = false) }
        tryStartPing()
    }

    /**
     * Hides the dialog but leaves isBlockedAwaitingResolution set and does not restart pinging, so
     * leaving and re-entering a surface later reopens the dialog.
     */
    private fun onChangePassword(email: String) {
        trackConcurrentAccessCta("accessi_contemporanei_password", "password")
        // Closing the dialog must not auto-resume blocked playback on the way to password recovery.
        blockingOverlayPlaybackObserver.suppressNextAutoResume()
        updateState { copy(showDialog = false, dialogLoading = false) }
        // The email carried by the event is passed on in the effect for the password recovery
        // flow.
        viewModelScope.launch { sendEffect(ConcurrentAccessEffect.ShowPasswordRecovery(email)) }
    }

    /**
     * Sends one custom action whose name is built from ctaSegment and whose single parameter holds
     * ctaValue, e.g. the details CTA sends segment "accessi_contemporanei_dettagli" and value
     * "dettagli".
     */
    private fun trackConcurrentAccessCta(ctaSegment: String, ctaValue: String) {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = CommonActionTracking.accessiContemporaneiAction(ctaSegment),
                params = mapOf(
                    "action.accessi_contemporanei" to ctaValue,
                ),
            )
        )
    }

    /**
     * Runs inside sessionEventCollectJob, once for each event the controller emits.
     */
    private suspend fun handleConcurrentSessionEvent(event: ConcurrentSessionEvent) {
        // The force-logout alert takes priority over any pending session event.
        if (state.value.showForceLogoutAlert) return
        when (event) {
            ConcurrentSessionEvent.SessionInvalid -> {
                // Stop pings to prevent a second event during user interaction
                concurrentAccessController.stop()
                // Track the overlay page view only when the dialog is not already shown.
                if (!state.value.showDialog) {
                    trackEvent(
                        TrackingEvent.TrackingPage(
                            pageName = CommonActionTracking.overlayGestioneAccessiPage(),
                            extras = mapOf("cor.section" to "gestione_accessi"),
                            kind = PageViewKind.OVERLAY,
                        )
                    )
                }
                // Marks the session as blocked, so leaving and re-entering a surface reopens the
                // dialog instead of pinging.
                isBlockedAwaitingResolution = true
                updateState { copy(showDialog = true, dialogLoading = false) }
            }

            ConcurrentSessionEvent.ForceLogout ->
                handleForceLogout()

            // Clears the block; the state is touched only when the dialog is open, so a routine
            // valid ping produces no update.
            ConcurrentSessionEvent.SessionValid -> {
                isBlockedAwaitingResolution = false
                if (state.value.showDialog) {
                    updateState { copy(showDialog = false, dialogLoading = false) }
                }
            }
        }
    }

    /**
     * Stops pings. If the user is still authenticated, it logs this device out on the server (only
     * when getRcsLogin yields a value) and then runs the local logout; a failure in either step is
     * logged and the flow continues. The alert is shown whatever the auth state, and while it is
     * up handleConcurrentSessionEvent ignores further events.
     */
    private suspend fun handleForceLogout() {
        concurrentAccessController.stop()
        isBlockedAwaitingResolution = false
        // The session read here supplies the ids for logoutDevice, which runs before
        // logoutUseCase.
        val authState = getCurrentAuthState().value
        if (authState is AuthState.Authenticated) {
            val session = authState.session
            val csrf = webViewCookieRepository.getRcsLogin()
            if (csrf != null) {
                concurrentAccessRepository.logoutDevice(session.userId, session.sessionId, csrf)
                    .onFailure { Log.e("ConcurrentAccessVM", "logoutDevice failed during force logout", it) }
            }
            logoutUseCase().onFailure { Log.e("ConcurrentAccessVM", "LogoutUseCase failed during force logout", it) }
        }
        // Hiding the dialog and showing the alert in a single update keeps the combined overlay
        // flag true, so the overlay holder sees no gap.
        updateState { copy(showDialog = false, dialogLoading = false, showForceLogoutAlert = true) }
    }

    /**
     * Hiding the alert also lets handleConcurrentSessionEvent process controller events again.
     */
    private fun onForceLogoutAlertConfirmed() {
        updateState { copy(showForceLogoutAlert = false) }
        viewModelScope.launch { sendEffect(ConcurrentAccessEffect.NavigateHome) }
    }

    /*
     * The former own state holder (`_state` / `state`, "Only this class writes state; collectors
     * see the immutable StateFlow view") is now provided by BaseCorriereViewModel.
     */

    fun closeForceLogoutAlert() {
        // Public entry point that hides the alert without the NavigateHome effect sent by
        // onForceLogoutAlertConfirmed.
        updateState { copy(showForceLogoutAlert = false) }
    }
}
