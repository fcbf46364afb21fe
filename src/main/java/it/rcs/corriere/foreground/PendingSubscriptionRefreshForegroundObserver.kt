/*
 * Counts started activities to tell when the app comes back to the foreground, and at that moment
 * launches one subscription check in appScope if the holder had a refresh marked pending.
 * onActivityStopped decrements the count and records whether the stop comes from a configuration
 * change, so the restart that follows is not taken as a foreground. The check reads the current
 * auth state, chooses the user and session ids from it and calls checkSubscription. A failure only
 * logs and leaves the current state unchanged.
 */
package it.rcs.corriere.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.subscription.usecase.CheckSubscriptionUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PendingSubscriptionRefreshForegroundObserver(
    private val pendingRefreshHolder: PendingSubscriptionRefreshHolder,
    private val checkSubscription: CheckSubscriptionUseCase,
    private val authStateHolder: AuthStateHolder,
    private val deviceIdProvider: DeviceIdProvider,
    private val appScope: CoroutineScope,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities started and not yet stopped.
     */
    private var startedActivities: Int = 0
    /**
     * Set on each stop from isChangingConfigurations and cleared by the next start, so it affects
     * only that one start.
     */
    private var changingConfigurations: Boolean = false

    override fun onActivityStarted(activity: Activity) {
        // Only the transition from no started activities to one counts as coming to the foreground;
        // the restart that follows a configuration change does not.
        val wasBackgrounded = startedActivities == 0 && !changingConfigurations
        changingConfigurations = false
        startedActivities++
        if (!wasBackgrounded) return

        // consumePending resets the flag before the coroutine runs, so a refresh that fails or
        // throws is not tried again on a later foreground unless markPending is called again.
        if (!pendingRefreshHolder.consumePending()) return

        refreshSubscriptionBestEffort()
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count at zero when a stop arrives without a matching start, such as
        // for an activity started before these callbacks were registered.
        if (startedActivities > 0) startedActivities--
        changingConfigurations = activity.isChangingConfigurations
    }

    private fun refreshSubscriptionBestEffort() {
        appScope.launch {
            try {
                // Reads the auth state once, so a change while the check runs is not seen by this
                // call.
                val authState = authStateHolder.authState.value
                val deviceId = deviceIdProvider.getDeviceId()
                // Anonymous users are identified by their device id.
                val userId = when (authState) {
                    is AuthState.Authenticated -> authState.session.userId
                    AuthState.Anonymous -> deviceId
                }
                // Example: an anonymous user gets userId equal to deviceId and sessionId null,
                // while an authenticated user sends the session's userId and sessionId.
                val accessToken = (authState as? AuthState.Authenticated)?.session?.sessionId

                Log.d(
                    TAG,
                    "Post-renew_cc foreground — refreshing subscription (best effort)",
                )
                // Only the failure branch is handled, and it just logs, so a failed check never
                // changes stored state from here.
                checkSubscription(
                    userId = userId,
                    sessionId = accessToken,
                    deviceId = deviceId,
                    rcsLogin = null,
                ).onFailure { error ->
                    Log.w(
                        TAG,
                        "Post-renew_cc subscription refresh failed — keeping current state",
                        error,
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation of appScope is rethrown so the coroutine stops instead of being
                // logged as a failed refresh.
                throw e
            } catch (e: Exception) {
                // Any other exception from the auth state, the device id or the use case is logged
                // here and does not leave the coroutine.
                Log.e(TAG, "Post-renew_cc subscription refresh threw", e)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val TAG = "PendingSubRefreshFg"
    }
}
