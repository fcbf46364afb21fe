/*
 * For one article leaf, maps each Piano banner id found in the leaf to an entry holding that
 * banner's keyed ViewModel, its current WebView and its measured height. Each ViewModel comes from
 * Koin under a key made of leaf key and banner id. It gets a JS bundle attached and an Initialize
 * event, and its effects are routed to a page-banner navigator. Whenever its template URL changes,
 * the old WebView is destroyed and a new one is built whose height callback feeds the shared
 * height state. Callers read the WebView and height from MutableState objects and can move the
 * view with reparentBannerWebView.
 */
package it.rcs.corriere.feature.articledetail.blocks

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.piano.pagebanner.PageBannerEffect
import it.rcs.corriere.core.piano.pagebanner.PageBannerEvent
import it.rcs.corriere.core.piano.pagebanner.PageBannerNavigator
import it.rcs.corriere.core.piano.pagebanner.PageBannerNavigatorFactory
import it.rcs.corriere.core.piano.pagebanner.PageBannerViewModel
import it.rcs.corriere.core.piano.screen.PianoScreenKey
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.core.piano.template.PianoTemplateScope
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewBehavior
import it.rcs.corriere.core.piano.template.buildPianoTemplateWebView
import it.rcs.corriere.core.piano.template.destroyPianoTemplateWebView
import it.rcs.corriere.core.piano.template.shouldCommitHeight
import it.rcs.corriere.feature.articledetail.util.collectPianoBannerIds
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

private const val ANIMATION_DURATION_MS = 200

const val BANNER_VM_KEY_SEPARATOR = "#"

/**
 * Builds the per-article banner host. Extract the ids present in [leaf], then for each id
 * build a ViewModel-owned banner entry via [rememberBannerEntry].
 */
@Composable
fun rememberArticlePianoBannerHost(leaf: ArticleLeaf?, leafKey: String): ArticlePianoBannerHost {
    // Ids are recomputed only when the leaf instance changes, so recompositions with the same leaf
    // reuse the list.
    val ids = remember(leaf) { collectPianoBannerIds(leaf) }
    val contract = koinInject<PianoTemplateRendererContract>()
    val navigator = koinInject<PageBannerNavigatorFactory>().create()

    // Each id gets its own remembered slots and ViewModel; the resulting map keeps the order in
    // which ids were collected.
    val entries = ids.associateWith { id ->
        rememberBannerEntry(id, leafKey, contract, navigator)
    }
    return ArticlePianoBannerHost(entries)
}

@Composable
private fun rememberBannerEntry(
    id: String,
    leafKey: String,
    contract: PianoTemplateRendererContract,
    navigator: PageBannerNavigator,
): ArticlePianoBannerHost.BannerEntry {
    val ctx = LocalContext.current
    // For example, leafKey "leaf42" and id "top" give "leaf42#top", so the same banner id in two
    // articles maps to two distinct ViewModels.
    val vmKey = remember(leafKey, id) { bannerVmKey(leafKey, id) }
    val jsBundle = remember(vmKey, contract) { contract.createJsInterface() }

    // The remembered lambda is what Koin invokes when it has to create the ViewModel; an existing
    // ViewModel under vmKey is returned without calling it.
    val parameters = remember(id, leafKey) {
        {
            parametersOf(
                id,
                PianoTemplateScope.Screen(PianoScreenKey.Leaf(leafKey)),
            )
        }
    }
    val viewModel = koinViewModel<PageBannerViewModel>(
        key = vmKey,
        parameters = parameters,
    )

    // Declared before the Initialize effect, so the bundle is handed over in the same composition
    // that starts initialization.
    LaunchedEffect(viewModel, jsBundle) { viewModel.attachJsBundle(jsBundle) }
    LaunchedEffect(viewModel) { viewModel.onEvent(PageBannerEvent.Initialize) }
    // Collection restarts if the navigator instance changes, so effects always reach the current
    // navigator.
    LaunchedEffect(viewModel, navigator) {
        viewModel.effect.collect { effect ->
            dispatchBannerEffect(effect, navigator)
        }
    }

    val state by viewModel.state.collectAsStateWithLifecycle()
    // Both refs are keyed on vmKey, so a different leaf or id starts with no view and no height.
    val webViewRef = remember(vmKey) { mutableStateOf<WebView?>(null) }
    val heightRef = remember(vmKey) { mutableStateOf<Dp?>(null) }

    // A new WebView is built whenever the template URL changes; the previous one is destroyed
    // when the effect is disposed.
    DisposableEffect(state.templateUrl) {
        val url = state.templateUrl
        if (url != null) {
            // Clearing the height lets the first measurement of the new content be judged against
            // null rather than the old banner's height.
            heightRef.value = null // content changed; force re-measure
            webViewRef.value = buildPianoTemplateWebView(
                ctx,
                jsBundle.jsInterface,
                "PianoAndroid",
                url,
                articleBannerBehavior(heightRef),
            )
        }
        onDispose {
            webViewRef.value?.let { destroyBannerWebView(it) }
            webViewRef.value = null
        }
    }

    return ArticlePianoBannerHost.BannerEntry(
        viewModel,
        webViewRef,
        heightRef,
    )
}

/**
 * The in-article WebView behavior. The height callback writes [heightRef] only when
 * `shouldCommitHeight` accepts the new value.
 */
private fun articleBannerBehavior(heightRef: MutableState<Dp?>): PianoTemplateWebViewBehavior =
    PianoTemplateWebViewBehavior(
        autoSizeHeight = true,
        onContentHeightDp = { cssPx ->
            val incoming = cssPx.dp
            if (shouldCommitHeight(heightRef.value, incoming)) {
                // The callback value is treated as CSS pixels and taken directly as dp, so 250
                // becomes 250.dp.
                heightRef.value = incoming
            }
        },
    )

/** Stable VM-store key per (leaf, banner id). */
fun bannerVmKey(leafKey: String, id: String): String = "$leafKey#$id"

/**
 * Moves [view] into [container], detaching it from its previous parent first. Does nothing
 * when [container] is already the parent.
 */
internal fun reparentBannerWebView(view: WebView, container: FrameLayout) {
    // Identity check skips a pointless remove and re-add when the view already sits in this
    // container.
    if (view.parent === container) return
    (view.parent as? ViewGroup)?.removeView(view)
    container.addView(view)
}

/** Destroys the banner WebView delegating to shared helper. */
private fun destroyBannerWebView(view: WebView) {
    destroyPianoTemplateWebView(view, "PianoAndroid")
}

/** Routes a banner effect to the matching [PageBannerNavigator] action. */
private fun dispatchBannerEffect(
    effect: PageBannerEffect,
    navigator: PageBannerNavigator,
) {
    when (effect) {
        is PageBannerEffect.OpenVetrina -> navigator.openVetrina(effect.tag)
        is PageBannerEffect.OpenInternalWebView -> navigator.openInternalWebView(effect.url)
        is PageBannerEffect.OpenExternalUrl -> navigator.openExternalUrl(effect.url)
        PageBannerEffect.OpenStandaloneAuth -> navigator.openStandaloneAuth()
        is PageBannerEffect.StartPurchase -> navigator.startPurchase(effect.productId, effect.isChangeOffer)
        // Kept so the when covers every effect while a dismissal needs no navigation.
        PageBannerEffect.DismissedForSession -> Unit // nothing to do
    }
}
