/*
 * Builds a WebViewDeeplinkInterceptor inside Compose. The games URL router is created from the
 * same dispatch callback, the matcher and the named excluded-paths provider come from Koin, and
 * the result is kept across recompositions.
 */
package it.rcs.corriere.shell.deeplink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import it.rcs.corriere.core.domain.deeplink.usecase.DeeplinkExclusionMatcher
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

@Composable
fun rememberWebViewDeeplinkInterceptor(
    dispatchNavigationEvent: (AppNavigationEvent) -> Unit,
): WebViewDeeplinkInterceptor {
    val giochiUrlRouter = rememberGiochiUrlRouter(dispatchNavigationEvent)
    val exclusionMatcher = koinInject<DeeplinkExclusionMatcher>()
    // The provider function is injected rather than a list, so each intercept call reads the
    // excluded paths current at that moment.
    val excludedPathsProvider = koinInject<() -> List<String>>(named("deeplinkExcludedPathsProvider"))
    // A new interceptor is built whenever any key changes, so an unstable dispatch lambda
    // recreates it on every recomposition.
    return remember(giochiUrlRouter, exclusionMatcher, excludedPathsProvider, dispatchNavigationEvent) {
        WebViewDeeplinkInterceptor(
            giochiUrlRouter = giochiUrlRouter,
            exclusionMatcher = exclusionMatcher,
            excludedPathsProvider = excludedPathsProvider,
            dispatchNavigationEvent = dispatchNavigationEvent,
        )
    }
}
