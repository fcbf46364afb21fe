/*
 * Builds a GiochiUrlRouter inside Compose: its launcher and URL matcher come from the current Koin
 * scope, and one router is kept across recompositions.
 */
package it.rcs.corriere.shell.giochi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import it.rcs.corriere.core.common.crossapp.CrossAppLauncher
import it.rcs.corriere.core.domain.deeplink.usecase.GiochiUrlMatcher
import it.rcs.corriere.navigation.AppNavigationEvent
import org.koin.compose.currentKoinScope

/** Resolves the router's dependencies from the current Koin scope and remembers a [GiochiUrlRouter]. */
@Composable
internal fun rememberGiochiUrlRouter(
    dispatchNavigationEvent: (AppNavigationEvent) -> Unit,
): GiochiUrlRouter {
    val appScope = currentKoinScope()
    // Keyed on the scope, so each lookup runs again only when the Koin scope changes.
    val crossAppLauncher = remember(appScope) { appScope.get<CrossAppLauncher>() }
    val giochiUrlMatcher = remember(appScope) { appScope.get<GiochiUrlMatcher>() }
    // Also keyed on the callback, so passing a different lambda instance creates a new router.
    return remember(crossAppLauncher, giochiUrlMatcher, dispatchNavigationEvent) {
        GiochiUrlRouter(
            crossAppLauncher         = crossAppLauncher,
            giochiUrlMatcher         = giochiUrlMatcher,
            dispatchNavigationEvent  = dispatchNavigationEvent,
        )
    }
}
