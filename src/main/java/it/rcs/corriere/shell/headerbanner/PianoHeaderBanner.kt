/*
 * Shows a Piano header banner that loads its template into a cached web view and expands into view
 * once the view model reports the template ready with a URL. Koin supplies the dependencies, and a
 * navigator built from them carries out each one-shot effect the view model emits. State flows
 * from the view model into visibility and URL, while the web view's ready callback hands control
 * back to the view model. Leaving the screen clears the cached template only when the URL has gone
 * null.
 */
package it.rcs.corriere.shell.headerbanner

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.piano.headerbanner.HeaderBannerEffect
import it.rcs.corriere.core.piano.headerbanner.HeaderBannerEvent
import it.rcs.corriere.core.piano.headerbanner.HeaderBannerNavigator
import it.rcs.corriere.core.piano.headerbanner.HeaderBannerViewModel
import it.rcs.corriere.core.piano.template.CachedPianoTemplateWebView
import it.rcs.corriere.core.piano.template.rememberPianoTemplateCacheInvalidator
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * One key is shared by the cached web view and the cache invalidator, so both must stay equal for
 * invalidation to reach the cached template.
 */
private const val HEADER_BANNER_CACHE_KEY = "piano-header-banner"
/**
 * Milliseconds, used for both the expand and the shrink tween.
 */
private const val ANIMATION_DURATION_MS = 200

/**
 * Composable Piano Header Banner.
 *
 * Il banner viene mostrato solo quando il template e' pronto e l'URL del template e' disponibile.
 *
 * Interazioni delegate alla shell via [HeaderBannerNavigator]:
 * - [HeaderBannerEffect.StartPurchase] -> [HeaderBannerNavigator.startPurchase].
 * - [HeaderBannerEffect.OpenVetrina] -> [HeaderBannerNavigator.openVetrina].
 * - [HeaderBannerEffect.OpenStandaloneAuth] -> [HeaderBannerNavigator.openStandaloneAuth].
 */
@Composable
fun PianoHeaderBanner(modifier: Modifier = Modifier) {
    val viewModel = koinViewModel<HeaderBannerViewModel>()
    val orchestrator = koinInject<PurchaseOrchestrator>()
    val navViewModel = koinViewModel<AppNavigationViewModel>()
    val invalidateTemplateCache = rememberPianoTemplateCacheInvalidator()
    val context = LocalContext.current
    // getActivity casts the composition context only when called, and yields null if that context
    // is not an Activity.
    val appContext = context.applicationContext

    // The router sends navigation events to the app navigation view model's onEvent.
    val giochiUrlRouter = rememberGiochiUrlRouter(dispatchNavigationEvent = navViewModel::onEvent)

    val purchaseContextHolder = koinInject<PurchaseSurfaceContextHolder>()

    // Il navigator viene ricreato solo al cambio delle sue dipendenze.
    val navigator = remember(
        navViewModel,
        orchestrator,
        appContext,
        giochiUrlRouter,
        purchaseContextHolder,
    ) {
        AppHeaderBannerNavigatorImpl(
            navViewModel,
            purchaseOrchestrator = orchestrator,
            getActivity = { context as? Activity },
            applicationContext = appContext,
            giochiUrlRouter = giochiUrlRouter,
            purchaseSurfaceContextHolder = purchaseContextHolder,
        )
    }

    // With default arguments, collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Initialize una volta sola per istanza di viewModel.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(HeaderBannerEvent.Initialize)
    }

    // Effetti one-shot via HeaderBannerNavigator.
    LaunchedEffect(viewModel, navigator) {
        // Collecting suspends for as long as the effect lives. A new viewModel or navigator
        // cancels this collection and starts a new one, so later effects reach the current
        // navigator.
        viewModel.effect.collect { effect ->
            when (effect) {
                is HeaderBannerEffect.OpenVetrina -> navigator.openVetrina(effect.tag)
                HeaderBannerEffect.OpenStandaloneAuth -> navigator.openStandaloneAuth()
                is HeaderBannerEffect.OpenInternalWebView -> navigator.openInternalWebView(effect.url)
                is HeaderBannerEffect.OpenExternalUrl -> navigator.openExternalUrl(effect.url)
                is HeaderBannerEffect.StartPurchase -> navigator.startPurchase(effect.productId, effect.isChangeOffer)
            }
        }
    }

    // Animazione del banner.
    val isTemplateReady = uiState.isTemplateReady
    val templateUrl = uiState.templateUrl

    // Both conditions must hold: a ready template with a null URL stays hidden.
    AnimatedVisibility(
        visible = isTemplateReady && templateUrl != null,
        enter = expandVertically(animationSpec = tween(ANIMATION_DURATION_MS)),
        exit = shrinkVertically(animationSpec = tween(ANIMATION_DURATION_MS)),
        modifier = modifier,
    ) {
        // All'uscita la cache del template viene invalidata solo se l'URL non e' piu' disponibile.
        val shouldInvalidateOnExit by rememberUpdatedState(uiState.templateUrl == null)
        // onDispose runs when the animated content leaves composition, after the exit animation.
        // rememberUpdatedState lets it read the latest URL check, not the one from first
        // composition. A banner hidden only because isTemplateReady turned false therefore keeps
        // its cached template.
        DisposableEffect(Unit) {
            onDispose {
                if (shouldInvalidateOnExit) {
                    invalidateTemplateCache.invoke(HEADER_BANNER_CACHE_KEY)
                }
            }
        }
        // Transparency and skipping the internal animation leave AnimatedVisibility as the only
        // visible transition. The ready callback passes control back to attachJsBundle.
        CachedPianoTemplateWebView(
            key = HEADER_BANNER_CACHE_KEY,
            url = templateUrl ?: "",
            onTemplateReady = viewModel::attachJsBundle,
            skipInternalAnimation = true,
            transparentBackground = true,
        )
    }
}
