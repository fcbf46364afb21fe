package it.rcs.corriere.notifications

import android.net.Uri
import android.util.Log

import it.rcs.corriere.core.notifications.navigator.NotificationNavigator
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.UrlAllowlist

/**
 * Concrete [NotificationNavigator] that maps allowlisted HTTPS URIs to
 * [AppNavigationViewModel.onEvent] events.
 *
 * - **URI allowlist gate**: every URI is checked via [UrlAllowlist.isAllowedHttpsUri]
 *   before any routing decision runs. Off-allowlist URIs are dropped with a
 *   `Log.w`.
 * - **URI to event mapping**: maps a URI to an [AppNavigationEvent] subclass.
 *   The mapping table is currently empty, so unmapped URIs are dropped silently.
 */
class AppNotificationNavigatorImpl(
    private val appNavigationViewModel: AppNavigationViewModel,
) : NotificationNavigator {

    private companion object {
        const val TAG = "AppNotifNavigator"
    }

    override fun handleDeepLink(uri: Uri) {
        // A null URI is a no-op, logged only at debug level.
        if (uri == null) {
            Log.d(TAG, "handleDeepLink \u2014 null URI, no-op.")
            return
        }
        // The allowlist check runs before mapping, so an off-list URI never reaches mapUriToEvent
        // or the view model.
        if (!UrlAllowlist.isAllowedHttpsUri(uri)) {
            Log.w(TAG, "handleDeepLink \u2014 uri not allowlisted: $uri")
            return
        }
        val event = mapUriToEvent(uri)
        if (event == null) {
            Log.d(TAG, "handleDeepLink \u2014 no route mapping for $uri (silent fallback).")
            return
        }
        Log.d(TAG, "handleDeepLink \u2014 dispatching ${event::class.simpleName} for $uri")
        // Only allowlisted URIs that map to an event get here, and each one dispatches exactly one
        // event.
        appNavigationViewModel.onEvent(event)
    }

    /**
     * Pure mapping from a deep-link URI to a navigation event.
     *
     * No mappings are defined yet; returning null means the URI has no route.
     */
    private fun mapUriToEvent(uri: Uri): it.rcs.corriere.navigation.AppNavigationEvent? {
        return null
    }
}
