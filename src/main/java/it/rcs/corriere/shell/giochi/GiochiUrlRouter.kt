package it.rcs.corriere.shell.giochi

import android.util.Log
import it.rcs.corriere.core.common.crossapp.CrossAppLauncher
import it.rcs.corriere.core.domain.deeplink.usecase.GiochiUrlMatcher
import it.rcs.corriere.navigation.AppNavigationEvent

/**
 * Routes app-initiated navigation to the Giochi aggregator.
 *
 * ### Decision tree
 *
 *  1. Non-Giochi URL               → return false (fall through to generic handling)
 *  2. Giochi app installed          → normalized-path hand-off via [CrossAppLauncher]
 *  3. Hand-off failed               → internal Giochi section fallback
 *  4. Giochi app not installed      → navigate to internal Giochi section
 */
class GiochiUrlRouter(
    private val crossAppLauncher: CrossAppLauncher,
    private val giochiUrlMatcher: GiochiUrlMatcher,
    private val dispatchNavigationEvent: (AppNavigationEvent) -> Unit,
) {

    /**
     * App-initiated router — hands off to Giochi when installed, otherwise falls
     * through to the internal Giochi section.
     */
    fun route(url: String): Boolean {
        if (!giochiUrlMatcher.isGiochiUrl(url)) {
            Log.d(TAG, "route: no-match — url is not a Giochi URL")
            return false
        }
        // Every Giochi URL returns true from here on, installed or not, so callers never reach
        // generic handling for it.
        return if (crossAppLauncher.isAppInstalled(GiochiPackageNames.GIOCHI_PACKAGE)) {
            routeToGiochiApp(url)
        } else {
            Log.i(TAG, "route: Giochi app not installed — internal section fallback")
            navigateToGamesSection(url)
            true
        }
    }

    /**
     * In-app content-click router — opens the internal Giochi section directly
     * (no hand-off).
     */
    fun routeInternal(url: String): Boolean {
        // Skips the install check, so an installed Giochi app is never launched from here.
        if (!giochiUrlMatcher.isGiochiUrl(url)) {
            Log.d(TAG, "routeInternal: no-match — url is not a Giochi URL")
            return false
        }
        Log.i(TAG, "routeInternal: in-app click — opening internal Giochi section (no hand-off)")
        navigateToGamesSection(url)
        return true
    }

    /** Hands a Giochi URL off to the Giochi app. Falls through to internal section on failure. */
    private fun routeToGiochiApp(url: String): Boolean {
        // Only the hand-off gets the normalized form; the internal fallback below still receives
        // the original url.
        val normalizedUrl = giochiUrlMatcher.normalizedForHandoff(url)
        val handedOff = crossAppLauncher.launch(
            packageName    = GiochiPackageNames.GIOCHI_PACKAGE,
            url            = normalizedUrl,
        )
        if (handedOff) {
            Log.i(TAG, "route: handed off to Giochi app")
        } else {
            Log.w(TAG, "route: hand-off failed — internal section fallback")
            navigateToGamesSection(url)
        }
        // True even when the hand-off fails, because the fallback navigation has already handled
        // the URL.
        return true
    }

    /** Navigates to the internal Giochi section, forwarding the URL as deep link. */
    private fun navigateToGamesSection(url: String) {
        dispatchNavigationEvent(AppNavigationEvent.NavigateToGames(targetUrl = url))
    }

    private companion object {
        const val TAG = "DeepLinkRouting"
    }
}
