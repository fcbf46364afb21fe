/*
 * Decides whether a URL met in a web view is taken over by the app or left to the web view.
 */
package it.rcs.corriere.shell.deeplink

import it.rcs.corriere.core.domain.deeplink.usecase.DeeplinkExclusionMatcher
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.shell.giochi.GiochiUrlRouter

class WebViewDeeplinkInterceptor(
    private val giochiUrlRouter: GiochiUrlRouter,
    private val exclusionMatcher: DeeplinkExclusionMatcher,
    private val excludedPathsProvider: () -> List<String>,
    private val dispatchNavigationEvent: (AppNavigationEvent) -> Unit,
) {

    /**
     * A true result means the URL was consumed here. The games router is tried first, so a URL it
     * routes is never tested against the exclusions.
     */
    fun intercept(url: String): Boolean = when {
        giochiUrlRouter.routeInternal(url) -> true
        // Excluded URLs go to the external browser through a navigation event.
        exclusionMatcher.isExcluded(url, excludedPathsProvider()) -> {
            dispatchNavigationEvent(AppNavigationEvent.OpenExternalBrowser(url))
            true
        }
        else -> false
    }
}
