/*
 * Detects the app coming back to the foreground with the same started-activity count and
 * configuration-change flag, and ignores the first such transition, which is the launch. Each
 * later return starts a session validation in appScope. When that reports no saved session, the
 * anonymous subscription is refreshed, but only when online and within a 10 second limit.
 * Exceptions are logged and cancellation is rethrown.
 */
package it.rcs.corriere.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.usecase.EnsureValidSessionUseCase
import it.rcs.corriere.core.domain.network.NetworkMonitor
import it.rcs.corriere.core.domain.subscription.usecase.RefreshAnonymousSubscriptionUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SessionValidationForegroundObserver(
    private val ensureValidSession: EnsureValidSessionUseCase,
    private val refreshAnonymousSubscription: RefreshAnonymousSubscriptionUseCase,
    private val networkMonitor: NetworkMonitor,
    private val appScope: CoroutineScope,
) : Application.ActivityLifecycleCallbacks {

    private var startedActivities: Int = 0
    private var changingConfigurations: Boolean = false
    /**
     * Stays true until the first foreground transition, so only that one is skipped.
     */
    private var isFirstForeground: Boolean = true

    override fun onActivityStarted(activity: Activity) {
        // Only the transition from no started activities to one counts as coming to the foreground;
        // the restart that follows a configuration change does not.
        val wasBackgrounded = startedActivities == 0 && !changingConfigurations
        changingConfigurations = false
        startedActivities++
        if (!wasBackgrounded) return

        // The first foreground is the app launch; validation is skipped there.
        if (isFirstForeground) {
            isFirstForeground = false
            return
        }

        validateSession()
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
        changingConfigurations = activity.isChangingConfigurations
    }

    private fun validateSession() {
        appScope.launch {
            try {
                // Every result other than NoSavedSession ends the coroutine here, and only
                // NoSavedSession is followed by an anonymous subscription refresh.
                val result = ensureValidSession(triggerSubscriptionRefreshOnValidSession = true)
                if (result is AuthResult.NoSavedSession) {
                    refreshAnonymousSubscriptionState()
                }
            } catch (e: CancellationException) {
                // Rethrown so cancelling appScope stops the work instead of being logged as a
                // validation failure.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Foreground session validation failed", e)
            }
        }
    }

    private suspend fun refreshAnonymousSubscriptionState() {
        // When offline the refresh is skipped and not retried until the next foreground return.
        if (!networkMonitor.isOnline()) {
            Log.d(TAG, "Skipping foreground anonymous subscription refresh: offline")
            return
        }

        // After SUBSCRIPTION_CHECK_TIMEOUT_MS the refresh is cancelled, withTimeoutOrNull yields
        // null and the warning is logged.
        withTimeoutOrNull(SUBSCRIPTION_CHECK_TIMEOUT_MS) {
            refreshAnonymousSubscription()
        } ?: Log.w(TAG, "Foreground anonymous subscription refresh timed out")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val TAG = "SessionValidationFg"
        const val SUBSCRIPTION_CHECK_TIMEOUT_MS = 10_000L
    }
}
