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

private const val DEFAULT_CONCURRENT_INTERVAL_SEC: Long = 5L
private const val MILLIS_PER_SECOND: Long = 1_000L
private const val TAG: String = "ConcurrentAccessVM"

/**
 * Holds the UI state for the concurrent-access dialog and the forced-logout alert; screens observe
 * it through the read-only state.
 */
internal class ConcurrentAccessViewModel(
    private val bootstrapRepository: BootstrapRepository,
    private val authController: ConcurrentAccessController,
    private val paramsRepository: ConcurrentAccessRepository,
    private val logoutUseCase: LogoutUseCase,
    private val authStateUseCase: GetCurrentAuthStateUseCase,
    private val paramsUseCase: GetConcurrentAccessParamsUseCase,
    private val cookieRepository: WebViewCookieRepository,
    private val subscriptionStateUseCase: GetSubscriptionStateUseCase,
    private val appForegroundTracker: AppForegroundActivityTracker,
    private val trackEventUseCase: TrackEventUseCase,
    private val blockingOverlayHolder: BlockingSystemOverlayStateHolder,
    private val overlayPlaybackObserver: BlockingOverlayPlaybackObserver,
) : ViewModel() {

    /**
     * Only this class writes state; collectors see the immutable StateFlow view.
     */
    private val _state = MutableStateFlow(ConcurrentAccessState())
    val state: StateFlow<ConcurrentAccessState> = _state.asStateFlow()

    /**
     * Clears only the alert flag; dialog, loading, device count and email keep their current
     * values.
     */
    fun closeForceLogoutAlert() {
        _state.update { it.copy(showForceLogoutAlert = false) }
    }
}
