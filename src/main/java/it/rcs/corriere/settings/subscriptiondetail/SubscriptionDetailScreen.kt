package it.rcs.corriere.settings.subscriptiondetail

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.webview.cookies.WebViewCookieInjector
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

private const val TAG = "SubscriptionDetailScreen"

/**
 * Subscription Detail Screen.
 *
 * Collects the [SubscriptionDetailEffect.OpenAreaPersonale] side-effect and uses
 * [WebViewCookieInjector.inject] to propagate session cookies into Android's
 * CookieManager before opening the Area Personale URL in the in-app WebView, which reads them.
 */
@Composable
fun SubscriptionDetailScreen(
    onNavigateBack: () -> Unit,
    onNavigateToInternalWebView: (String) -> Unit,
    viewModel: SubscriptionDetailViewModel = koinViewModel(),
    cookieInjector: WebViewCookieInjector = koinInject(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Back presses go to the view model, which answers with a NavigateBack effect.
    BackHandler { viewModel.onEvent(SubscriptionDetailEvent.BackClicked) }

    // The Unit key sends Initialize once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(SubscriptionDetailEvent.Initialize)
    }

    // Keyed on viewModel, so collection restarts only when a different view model instance is
    // supplied.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is SubscriptionDetailEffect.NavigateBack -> onNavigateBack()
                is SubscriptionDetailEffect.OpenAreaPersonale -> {
                    if (effect.cookies.isNotEmpty()) {
                        Log.d(TAG, "Injecting ${effect.cookies.size} cookies into CookieManager for ${effect.url}")
                        // Cookies must be injected before the navigation below, so they are in
                        // place by the time the URL opens.
                        cookieInjector.inject(effect.cookies)
                    } else {
                        Log.w(TAG, "No cookies to inject — web view will open without session")
                    }
                    // The app's own WebView shares the CookieManager store; an external browser
                    // would not see the session cookies.
                    onNavigateToInternalWebView(effect.url)
                }
            }
        }
    }

    SubscriptionDetailContent(
        state = state,
        onEvent = viewModel::onEvent,
    )
}
