package it.rcs.corriere.core.piano.wallarticle

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.core.piano.template.PianoTemplateWebView
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewBehavior
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

private const val ANIMATION_DURATION_MS = 200

/**
 * Reusable composable embedding the Piano template WebView with fail-open fallback
 * and navigation bridging.
 *
 * Renders the WebView with a fade animation when the template is ready.
 * When the wall fails open, fires [onFailOpen] and renders nothing.
 * Navigation effects (vetrina, webview, external, auth, purchase) are
 * bridged through [WallArticleNavigator].
 *
 * @param item The article the wall is shown for.
 * @param onFailOpen Callback invoked when the wall fails to load.
 * @param onTemplateShown Callback invoked when the template becomes ready.
 *
 * @see WallArticleNavigator
 * @see WallArticleViewModel
 */
@Composable
fun PianoArticleWall(
    item: WallArticleItem,
    onFailOpen: () -> Unit = {},
    onTemplateShown: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val scope = currentKoinScope()
    val rendererContract: PianoTemplateRendererContract = remember(scope) { scope.get() }
    // A new JS bundle is created only when contentUrl or the renderer changes; the effect below
    // attaches each new bundle to the ViewModel.
    val jsBundle = remember(item.contentUrl, rendererContract) {
        rendererContract.createJsInterface()
    }

    // Keyed by contentUrl so each article gets its own ViewModel, built with that item;
    // recomposing with the same URL reuses the existing one.
    val viewModel: WallArticleViewModel = koinViewModel(key = item.contentUrl) { parametersOf(item) }

    LaunchedEffect(viewModel, jsBundle) {
        viewModel.attachJsBundle(jsBundle)
    }

    val navigatorFactory: WallArticleNavigatorFactory = remember(scope) { scope.get() }
    val navigator = navigatorFactory.create()
    val state by viewModel.state.collectAsStateWithLifecycle()

    LaunchedEffect(viewModel) {
        viewModel.onEvent(WallArticleEvent.Initialize)
    }

    LaunchedEffect(viewModel, navigator) {
        viewModel.effect.collect { effect ->
            handleWallEffect(effect, navigator, onFailOpen)
        }
    }

    // While the wall has failed open, nothing is rendered and the effect runs once, re-running
    // only if isFailOpen leaves and re-enters true.
    if (state.isFailOpen) {
        LaunchedEffect(state.isFailOpen) {
            onFailOpen()
        }
        return
    }

    if (state.isTemplateReady) {
        // Runs once per entry into the ready state: when isTemplateReady turns false, the effect
        // leaves composition and fires again on the next true.
        LaunchedEffect(Unit) {
            onTemplateShown()
        }
    }

    val templateUrl = state.templateUrl
    AnimatedVisibility(
        visible = state.isTemplateReady && templateUrl != null,
        enter = fadeIn(animationSpec = tween(durationMillis = ANIMATION_DURATION_MS)),
        exit = fadeOut(animationSpec = tween(durationMillis = ANIMATION_DURATION_MS)),
        modifier = modifier,
    ) {
        // orEmpty covers the fade-out, when the content can stay composed after templateUrl has
        // turned null.
        PianoTemplateWebView(
            url = templateUrl.orEmpty(),
            jsInterface = jsBundle.jsInterface,
            behavior = PianoTemplateWebViewBehavior(),
            modifier = Modifier.fillMaxSize(),
        )
    }
}

private fun handleWallEffect(
    effect: WallArticleEffect,
    navigator: WallArticleNavigator,
    onFailOpen: () -> Unit,
) {
    when (effect) {
        is WallArticleEffect.OpenVetrina -> navigator.openVetrina(effect.tag)
        is WallArticleEffect.OpenInternalWebView -> navigator.openInternalWebView(effect.url)
        is WallArticleEffect.OpenExternalUrl -> navigator.openExternalUrl(effect.url)
        WallArticleEffect.OpenStandaloneAuth -> navigator.openStandaloneAuth()
        is WallArticleEffect.StartPurchase -> navigator.startPurchase(
            effect.productId,
            effect.isChangeOffer,
        )
        // onFailOpen is fired by the isFailOpen state branch in PianoArticleWall.
        WallArticleEffect.FailOpen -> Unit
        is WallArticleEffect.TemplateReady -> Unit
    }
}
