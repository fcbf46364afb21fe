/*
 * Keeps the system WebView cookie store in step with sign-in and subscription state. start
 * launches a collector on the app scope that compares each auth state with the one before it.
 * Entering a new Authenticated state re-injects cookies at once and starts a second collector on
 * subscription data, while Anonymous cancels that collector. Both collectors end in the same
 * fetch, convert and inject step.
 */
package it.rcs.corriere.webview

import android.util.Log
import it.rcs.corriere.core.common.webview.cookies.WebViewCookieInjector
import it.rcs.corriere.core.common.webview.cookies.toUiCookie
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.webview.usecase.EnsureWebViewCookiesUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "WebViewCookieAuthObs"

/**
 * Refreshes system WebView cookies after auth changes observed through [AuthStateHolder].
 *
 * Schedules an extra cookie rebuild once subscription data lands in [LastSubscriptionsHolder].
 */
class WebViewCookieAuthInvalidationObserver(
    private val authStateHolder: AuthStateHolder,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val ensureWebViewCookies: EnsureWebViewCookiesUseCase,
    private val cookieInjector: WebViewCookieInjector,
    private val appScope: CoroutineScope,
) {
    private var job: Job? = null
    private var subscriptionsJob: Job? = null

    fun start() {
        // Calling start again while the collector runs does nothing, so auth changes are never
        // handled twice.
        if (job?.isActive == true) return
        job = appScope.launch {
            var previous: AuthState? = null
            authStateHolder.authState.collect { current ->
                val before = previous
                previous = current
                // The first emission only seeds the previous state.
                if (before == null) return@collect
                handleAuthTransition(before, current)
            }
        }
    }

    private suspend fun handleAuthTransition(previous: AuthState, current: AuthState) {
        when (current) {
            is AuthState.Authenticated -> {
                // Re-emitting an equal Authenticated value skips the refresh. States other than
                // Authenticated or Anonymous are ignored.
                if (current == previous) return
                refreshSystemCookies()
                scheduleAccessCookieRebuildOnHolderReady()
            }
            is AuthState.Anonymous -> {
                // Stops subscription-driven rebuilds after sign-out; cookies are not refreshed
                // here.
                subscriptionsJob?.cancel()
            }
            else -> Unit
        }
    }

    private fun scheduleAccessCookieRebuildOnHolderReady() {
        // Cancelling first keeps at most one subscription collector alive across repeated
        // sign-ins.
        subscriptionsJob?.cancel()
        subscriptionsJob = appScope.launch {
            lastSubscriptionsHolder.state
                .map { state ->
                    state?.let {
                        // A refresh runs only when this key changes. Nulls are dropped after the
                        // distinct check, so the sequence A, null, A refreshes twice.
                        Triple(
                            it.canAccess(),
                            it.subscriptionTypeByPids().orEmpty(),
                            it.entitledPids().contains("GM"),
                        )
                    }
                }
                .distinctUntilChanged()
                .filterNotNull()
                .collect { refreshSystemCookies() }
        }
    }

    private suspend fun refreshSystemCookies() {
        try {
            val cookies = ensureWebViewCookies().map { it.toUiCookie() }
            cookieInjector.inject(cookies)
            Log.d(TAG, "Re-injected ${cookies.size} WebView cookies after auth/subscription update")
        } catch (t: Throwable) {
            Log.e(TAG, "Failed to refresh system WebView cookies", t)
        }
    }
}
