package it.rcs.corriere.core.piano.pagebanner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.core.piano.template.PianoTemplateScope
import it.rcs.corriere.core.piano.template.PianoTemplateWebView
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewBehavior
import it.rcs.corriere.core.piano.template.shouldCommitHeight

import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Shared by the fade and the expand/shrink, so both parts of each transition finish together.
 */
private const val ANIMATION_DURATION_MS = 200

val PIANO_PAGE_BANNER_MIN_HEIGHT = 64.dp

/**
 * Banner Piano rendered as an Article Page inline element.
 *
 * Owns a [PageBannerViewModel] via Koin's `koinViewModel(key)`.
 *
 * Render contract: renders only when ViewModel state signals the template is
 * ready and has not been dismissed for the session.
 *
 * The JS bundle is attached to the ViewModel before Initialize fires.
 * One-shot effects are dispatched to the [PageBannerNavigator];
 * DismissedForSession is silent (ViewModel hides the banner via state).
 *
 * @param item banner metadata used as VM keying source.
 * @param modifier applied to the outer AnimatedVisibility — caller controls size,
 *        padding, alignment. The WebView always declares the current measured-
 *        height override internally, overriding any caller `.height(...)`.
 */
@Composable
fun PianoPageBanner(
    item: PianoBannerPromoFeedItem,
    modifier: Modifier = Modifier,
) {
    val koinScope = currentKoinScope()
    val contract = remember(koinScope) { koinScope.get<PianoTemplateRendererContract>() }
    val jsBundle = remember(item.id, contract) { contract.createJsInterface() }
    // Keyed by item.id, so each banner id gets its own ViewModel, and the same id reuses one
    // instance.
    val viewModel = koinViewModel<PageBannerViewModel>(key = item.id) {
        parametersOf(item.id, PianoTemplateScope.Current)
    }

    // Declared ahead of the Initialize effect so the bundle is attached first, as the render
    // contract requires. It reruns when a new bundle is created for a new item.id.
    LaunchedEffect(viewModel, jsBundle) {
        viewModel.attachJsBundle(jsBundle)
    }

    val navigator = rememberPageBannerNavigator()

    val state by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(viewModel) { viewModel.onEvent(PageBannerEvent.Initialize) }

    // Side-effects — collect one-shot effects and dispatch to navigator.
    LaunchedEffect(viewModel, navigator) {
        viewModel.effect.collect { effect ->
            dispatchPageBannerEffect(effect, navigator)
        }
    }

    // Height reported by the template; null until the first measurement.
    var measuredHeight by remember(item.id) { mutableStateOf<Dp?>(null) }

    // Keyed on item.id like measuredHeight, so the callback always writes into this item's height
    // state. Rebuilding it on every recomposition would hand the WebView a new behavior object
    // each time.
    val behavior = remember(item.id) {
        PianoTemplateWebViewBehavior(
            autoSizeHeight = true,
            onContentHeightDp = { height: Float ->
                val newHeight = Dp(height)
                // Commit only if the change is significant
                if (shouldCommitHeight(measuredHeight, newHeight)) {
                    measuredHeight = newHeight
                }
            }
        )
    }

    // Reset height when template URL changes
    val templateUrl = state.templateUrl
    // Also runs on first composition. A new template then starts at the minimum height instead of
    // keeping the previous template's size.
    LaunchedEffect(templateUrl) {
        measuredHeight = null
    }

    // All three conditions must hold. A ready state with a null URL, or a dismissed banner, stays
    // hidden.
    val shouldRenderBanner = state.isTemplateReady && templateUrl != null && !state.dismissedForSession

    AnimatedVisibility(
        visible = shouldRenderBanner,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(ANIMATION_DURATION_MS)) +
                expandVertically(animationSpec = tween(ANIMATION_DURATION_MS)),
        exit = fadeOut(animationSpec = tween(ANIMATION_DURATION_MS)) +
                shrinkVertically(animationSpec = tween(ANIMATION_DURATION_MS)),
    ) {
        PianoTemplateWebView(
            url = templateUrl.orEmpty(), // Guaranteed non-null by shouldRenderBanner
            jsInterface = jsBundle.jsInterface,
            behavior = behavior,
            modifier = Modifier.height(measuredHeight ?: PIANO_PAGE_BANNER_MIN_HEIGHT),
        )
    }
}

internal fun dispatchPageBannerEffect(effect: PageBannerEffect, navigator: PageBannerNavigator) {
    when (effect) {
        is PageBannerEffect.OpenVetrina          -> navigator.openVetrina(effect.tag)
        is PageBannerEffect.OpenInternalWebView  -> navigator.openInternalWebView(effect.url)
        is PageBannerEffect.OpenExternalUrl      -> navigator.openExternalUrl(effect.url)
        PageBannerEffect.OpenStandaloneAuth      -> navigator.openStandaloneAuth()
        is PageBannerEffect.StartPurchase        -> navigator.startPurchase(effect.productId, effect.isChangeOffer)
        // No navigation is needed here because the ViewModel hides the banner through state.
        PageBannerEffect.DismissedForSession     -> Unit
    }
}

@Composable
private fun rememberPageBannerNavigator(): PageBannerNavigator {
    val koinScope = currentKoinScope()
    val factory = remember(koinScope) { koinScope.get<PageBannerNavigatorFactory>() }
    return factory.create()
}
