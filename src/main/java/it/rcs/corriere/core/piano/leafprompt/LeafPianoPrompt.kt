package it.rcs.corriere.core.piano.leafprompt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.core.piano.template.PianoTemplateWebView
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewBehavior
import it.rcs.corriere.core.piano.wallarticle.WallArticleNavigator
import it.rcs.corriere.core.piano.wallarticle.WallArticleNavigatorFactory
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The same duration is used for both the wall's fade-in and its fade-out.
 */
private const val ANIMATION_DURATION_MS = 200

private const val SURFACE_KEY_SEPARATOR = '|'

/**
 * Chiave di identità della surface WebView/JS: `contentUrl|mode|tag`.
 * Usata come chiave per il bundle JS e per il [LeafPianoPromptViewModel].
 */
internal fun leafPromptSurfaceKey(item: LeafPianoPromptItem): String =
    "${item.contentUrl}${SURFACE_KEY_SEPARATOR}${item.mode}${SURFACE_KEY_SEPARATOR}${item.tag}"

/**
 * Decide se mostrare il wall standard di Piano, la maNina o niente, a seconda dell'esito
 * del decisioning.
 *
 * - Outcome `LeafPianoPromptOutcome.Wall`    → `PianoTemplateWebView` col template
 * - Outcome `LeafPianoPromptOutcome.Manina`  → [LeafManinaOverlay]
 * - Outcome `LeafPianoPromptOutcome.FullAccess` / `LeafPianoPromptOutcome.Pending` → niente
 *
 * @param item             Dati richiesti per inizializzare il ViewModel del componente.
 * @param onOutcomeChanged Callback su esito/tipo maNina.
 * @param onManinaDismissed Callback invocato quando la maNina viene chiusa.
 * @param wallContentBottomInset Offset verticale del contenuto del wall rispetto al fondo.
 * @param modifier         Modifier applicato al contenitore animato del wall.
 */
@Composable
fun LeafPianoPrompt(
    item: LeafPianoPromptItem,
    onOutcomeChanged: (LeafPianoPromptOutcome, String) -> Unit = { _, _ -> },
    onManinaDismissed: () -> Unit = {},
    wallContentBottomInset: Dp = 0.dp,
    modifier: Modifier = Modifier,
) {
    val resolvedRendererContract = koinInject<PianoTemplateRendererContract>()
    // Keyed on the same three fields the surface key uses, so a change to any other field of item
    // keeps the same key, the same JS bundle and the same ViewModel.
    val surfaceKey = remember(item.contentUrl, item.mode, item.tag) {
        leafPromptSurfaceKey(item)
    }

    // Bundle JS legato alla chiave della surface: si rigenera quando cambia l'item.
    val jsBundle = remember(surfaceKey, resolvedRendererContract) {
        resolvedRendererContract.createJsInterface()
    }

    // Distinct surface keys get separate ViewModel instances in the same store owner;
    // parametersOf(item) is only used when an instance for that key is first created.
    val viewModel: LeafPianoPromptViewModel = koinViewModel(
        key = surfaceKey,
    ) {
        parametersOf(item)
    }

    // Collega il bundle JS al ViewModel.
    LaunchedEffect(viewModel, jsBundle) {
        viewModel.attachJsBundle(jsBundle)
    }

    val resolvedNavigator = koinInject<WallArticleNavigatorFactory>().create()

    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Segnala al ViewModel quando il prompt entra o esce dalla composizione.
    DisposableEffect(viewModel) {
        viewModel.onEvent(LeafPianoPromptEvent.VisibilityChanged(true))
        onDispose { viewModel.onEvent(LeafPianoPromptEvent.VisibilityChanged(false)) }
    }

    LaunchedEffect(viewModel) {
        viewModel.onEvent(LeafPianoPromptEvent.Initialize)
    }

    // Notifica al chiamante ogni cambio di esito o tipo di maNina.
    val outcome = uiState.outcome
    val maninaType = uiState.maninaType
    // Fires once with the initial outcome and maNina type, then again only when either of the two
    // changes.
    LaunchedEffect(outcome, maninaType) {
        onOutcomeChanged(uiState.outcome, uiState.maninaType)
    }

    // Inoltra gli effetti del ViewModel al navigator.
    LaunchedEffect(viewModel, resolvedNavigator) {
        // Collection restarts whenever the ViewModel or the navigator instance changes, and stops
        // when the prompt leaves composition.
        viewModel.effect.collect { effect ->
            handleLeafPromptEffect(effect, resolvedNavigator, onManinaDismissed)
        }
    }

    LeafPromptOutcomeContent(
        state = uiState,
        jsInterface = jsBundle.jsInterface,
        wallContentBottomInset = wallContentBottomInset,
        modifier = modifier,
    )
}

@Composable
private fun LeafPromptOutcomeContent(
    state: LeafPianoPromptState,
    jsInterface: Any,
    wallContentBottomInset: Dp,
    modifier: Modifier,
) {
    val templateUrl = state.templateUrl
    when (state.outcome) {
        // Wall: template in WebView, mostrato con dissolvenza quando è pronto.
        LeafPianoPromptOutcome.Wall -> AnimatedVisibility(
            visible = state.isTemplateReady && templateUrl != null,
            modifier = modifier,
            enter = fadeIn(tween(ANIMATION_DURATION_MS)),
            exit = fadeOut(tween(ANIMATION_DURATION_MS)),
        ) {
            // Entry requires a non-null URL, so the fallback is only reached while the exit fade
            // is still running after templateUrl has become null.
            PianoTemplateWebView(
                url = templateUrl ?: "",
                jsInterface = jsInterface,
                behavior = PianoTemplateWebViewBehavior(
                    contentBottomInsetDp = wallContentBottomInset.value,
                ),
                modifier = Modifier.fillMaxSize(),
            )
        }

        // Manina: overlay visibile quando il template è pronto e non è stata chiusa.
        LeafPianoPromptOutcome.Manina -> LeafManinaOverlay(
            shouldRender = state.isTemplateReady && !state.maninaDismissed,
            templateUrl = templateUrl,
            jsInterface = jsInterface,
        )

        // Accesso completo o esito in attesa: niente.
        LeafPianoPromptOutcome.FullAccess, LeafPianoPromptOutcome.Pending -> Unit
    }
}

internal fun handleLeafPromptEffect(
    effect: LeafPianoPromptEffect,
    navigator: WallArticleNavigator,
    onManinaDismissed: () -> Unit,
) {
    when (effect) {
        is LeafPianoPromptEffect.OpenVetrina -> navigator.openVetrina(effect.tag)
        is LeafPianoPromptEffect.OpenInternalWebView -> navigator.openInternalWebView(effect.url)
        is LeafPianoPromptEffect.OpenExternalUrl -> navigator.openExternalUrl(effect.url)
        LeafPianoPromptEffect.OpenStandaloneAuth -> navigator.openStandaloneAuth()
        is LeafPianoPromptEffect.StartPurchase -> navigator.startPurchase(effect.productId, effect.isChangeOffer)
        // The dismissal goes to the caller's callback, not to the navigator.
        LeafPianoPromptEffect.ManinaDismissed -> onManinaDismissed()
    }
}
