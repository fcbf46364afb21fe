/*
 * Hosts the games paywall popup in Compose. It links a popup view model to a JavaScript bridge for
 * a Piano template and gathers the view model's state and one-shot effects. It then decides
 * whether a pending popup may actually appear. PresentationDecisionEffect reads tab, navigation,
 * overlay and interstitial state once and reports Presented or PresentationRejected back to the
 * view model, while effects such as links and purchases go to a navigator. Once presented, a
 * full-screen dialog holds the template WebView, blocked by an overlay during purchases, and a
 * purchase bridge supplies an error dialog composed alongside.
 */
package it.rcs.corriere.shell.giochi.popup

import android.util.Log
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import it.rcs.corriere.R
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.common.overlay.BottomSheetPresenceController
import it.rcs.corriere.core.data.giochi.piano.GiochiPianoPageStateHolder
import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPage
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupEffect
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupEvent
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupNavigator
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupViewModel
import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.core.piano.template.PianoTemplateWebView
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewBehavior
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.PurchasePopupDialog
import it.rcs.corriere.shell.adv.InterstitialCoordinator
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import it.rcs.corriere.shell.overlay.ShellDialogPresenceEffect
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

private const val TAG = "GiochiPianoPopupHost"
/**
 * Alpha applied to the theme scrim colour behind the progress spinner, so the template stays
 * partly visible while input is blocked.
 */
private const val PURCHASE_OVERLAY_SCRIM_ALPHA = 0.32f

@Composable
internal fun GiochiPianoPopupHost(
    appNavigationViewModel: AppNavigationViewModel,
    isGiochiTabActive: Boolean
) {
    // The popup view model is scoped to this owner, so the host fails immediately in a composition
    // that provides none.
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val popupViewModel = koinViewModel<GiochiPianoPopupViewModel>(viewModelStoreOwner = owner)
    val purchaseBridge = koinInject<GiochiPianoPopupPurchaseBridge>()
    val rendererContract = koinInject<PianoTemplateRendererContract>()
    // The bundle is built once per renderer contract and kept across recompositions, so the view
    // model and the WebView share the same interface object.
    val jsBundle = remember(rendererContract) {
        rendererContract.createJsInterface()
    }
    // Attaching is keyed on both objects, so a new bundle gets attached again, while Initialize is
    // sent once per view model instance.
    LaunchedEffect(popupViewModel, jsBundle) { popupViewModel.attachJsBundle(jsBundle) }
    LaunchedEffect(popupViewModel) { popupViewModel.onEvent(GiochiPianoPopupEvent.Initialize) }
    val state by popupViewModel.state.collectAsStateWithLifecycle()
    val error by purchaseBridge.errorPopup.collectAsStateWithLifecycle()
    val navigator = rememberGiochiPianoPopupNavigator(
        appNavigationViewModel = appNavigationViewModel,
        purchaseBridge = purchaseBridge
    )

    // Effects are collected for as long as the host is composed, whether or not the popup window
    // is showing.
    PopupEffectsCollector(popupViewModel, navigator)
    PresentationDecisionEffect(
        popupViewModel = popupViewModel,
        isAwaitingPresentation = state.isAwaitingPresentation,
        appNavigationViewModel = appNavigationViewModel,
        isGiochiTabActive = isGiochiTabActive,
        purchaseBridge = purchaseBridge
    )

    val templateUrl = state.templateUrl
    // Both conditions are needed: a presented state with a null template URL still shows nothing.
    if (state.isPresented && templateUrl != null) {
        GiochiPianoPopupWindow(
            templateUrl = templateUrl,
            jsInterface = jsBundle.jsInterface,
            isPurchaseInProgress = state.isPurchaseInProgress,
            onBackPressed = { popupViewModel.onEvent(GiochiPianoPopupEvent.BackPressed) },
            presence = koinInject<BottomSheetPresenceController>()
        )
    }
    // Registered only while an error popup is pending; the dialog below is always composed with
    // the nullable error and consumes it on dismiss.
    if (error != null) ShellDialogPresenceEffect()
    PurchasePopupDialog(
        popup = error,
        onDismissError = purchaseBridge::consumeErrorPopup
    )
}

@Composable
private fun rememberGiochiPianoPopupNavigator(
    appNavigationViewModel: AppNavigationViewModel,
    purchaseBridge: GiochiPianoPopupPurchaseBridge
): GiochiPianoPopupNavigator {
    val purchaseOrchestrator = koinInject<PurchaseOrchestrator>()
    val activityTracker = koinInject<AppForegroundActivityTracker>()
    val applicationContext = LocalContext.current.applicationContext
    val urlRouter = rememberGiochiUrlRouter(appNavigationViewModel::onEvent)

    // The tracker is not among the keys, so a new tracker instance alone does not rebuild the
    // navigator.
    return remember(
        appNavigationViewModel,
        purchaseOrchestrator,
        applicationContext,
        urlRouter,
        purchaseBridge
    ) {
        AppGiochiPianoPopupNavigatorImpl(
            appNavigationViewModel = appNavigationViewModel,
            purchaseOrchestrator = purchaseOrchestrator,
            foregroundActivityTracker = activityTracker,
            applicationContext = applicationContext,
            giochiUrlRouter = urlRouter,
            purchaseBridge = purchaseBridge
        )
    }
}

@Composable
private fun PopupEffectsCollector(
    popupViewModel: GiochiPianoPopupViewModel,
    navigator: GiochiPianoPopupNavigator
) {
    LaunchedEffect(popupViewModel, navigator) {
        // Effects are handled one at a time in emission order; the collector restarts if the view
        // model or navigator changes.
        popupViewModel.effect.collect { effect ->
            when (effect) {
                is GiochiPianoPopupEffect.OpenVetrina ->
                    navigator.openVetrina(effect.tag)
                GiochiPianoPopupEffect.OpenStandaloneAuth ->
                    navigator.openStandaloneAuth()
                is GiochiPianoPopupEffect.OpenInternalLink ->
                    navigator.openInternalLink(effect.url)
                is GiochiPianoPopupEffect.OpenExternalLink ->
                    navigator.openExternalLink(effect.url)
                is GiochiPianoPopupEffect.StartPurchase -> {
                    // The && short-circuits: if the view model reports the effect as not consumed,
                    // no purchase starts and nothing is sent; only a consumed effect whose
                    // startPurchase returns false yields PurchaseNotStarted.
                    if (popupViewModel.onPurchaseEffectConsumed() &&
                        !navigator.startPurchase(effect.productId, effect.isChangeOffer)
                    ) {
                        popupViewModel.onEvent(GiochiPianoPopupEvent.PurchaseNotStarted)
                    }
                }
                // Closing only logs here; no navigation follows.
                GiochiPianoPopupEffect.Close ->
                    Log.d(TAG, "Games popup left the screen")
            }
        }
    }
}

@Composable
private fun PresentationDecisionEffect(
    popupViewModel: GiochiPianoPopupViewModel,
    isAwaitingPresentation: Boolean,
    appNavigationViewModel: AppNavigationViewModel,
    isGiochiTabActive: Boolean,
    purchaseBridge: GiochiPianoPopupPurchaseBridge
) {
    val giochiPageState = koinInject<GiochiPianoPageStateHolder>()
    val overlayCoordinator = koinInject<OverlayCoordinator>()
    val interstitialCoordinator = koinInject<InterstitialCoordinator>()
    // Il gate osserva il valore corrente del tab, non quello della composizione
    // che ha avviato l'effetto.
    val latestIsGiochiTabActive by rememberUpdatedState(isGiochiTabActive)
    // Keyed on isAwaitingPresentation, so the gate runs each time it turns true and returns at
    // once when false; a tab change alone does not rerun it, it is only read fresh through the
    // updated state.
    LaunchedEffect(popupViewModel, isAwaitingPresentation) {
        if (!isAwaitingPresentation) return@LaunchedEffect
        // Ogni input e' una lettura puntuale sincrona.
        val overlayState = overlayCoordinator.state.value
        // Example: with one open bottom sheet, bottomSheetCount 1 > 0 sets isBottomSheetOpen; a
        // pending error popup counts as a shell dialog even with shellDialogCount at 0.
        val rejection = GiochiPianoPopupPresentationGate.rejectionOf(
            GiochiPianoPopupPresentationConditions(
                isGiochiTabActive = latestIsGiochiTabActive,
                isGiochiHome = giochiPageState.state.value == GiochiPianoPage.Home,
                isMainDestination = appNavigationViewModel.state.value.destination is AppDestination.Main,
                isBottomSheetOpen = overlayState.bottomSheetCount > 0,
                isShellDialogOpen =
                    overlayState.shellDialogCount > 0 || purchaseBridge.errorPopup.value != null,
                isInterstitialPresenting = interstitialCoordinator.isPresenting.value
            )
        )
        // A null rejection means every condition allowed presentation; otherwise the same reason
        // is logged and handed to the view model.
        if (rejection == null) {
            popupViewModel.onEvent(GiochiPianoPopupEvent.Presented)
        } else {
            Log.i(TAG, "Games popup discarded — ${rejection.logReason}")
            popupViewModel.onEvent(
                GiochiPianoPopupEvent.PresentationRejected(rejection.logReason)
            )
        }
    }
}

/**
 * UI minima del popup Giochi: un dialog a tutto schermo con il template
 * Piano in un WebView.
 */
@Composable
internal fun GiochiPianoPopupWindow(
    templateUrl: String,
    jsInterface: Any,
    isPurchaseInProgress: Boolean,
    onBackPressed: () -> Unit,
    presence: BottomSheetPresenceController
) {
    // Back presses become BackPressed on the view model instead of closing the dialog directly;
    // outside taps are ignored and the window spans the full screen behind the system bars.
    Dialog(
        onDismissRequest = onBackPressed,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Running these effects inside the dialog content ties them to the dialog's own lifetime.
        GiochiPianoPopupWindowEffects(presence)

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Il WebView viene ricreato a ogni nuovo URL del template.
            key(templateUrl) {
                // The interface object is the host's shared bundle, so the page talks to the same
                // instance the view model was given.
                PianoTemplateWebView(
                    url = templateUrl,
                    jsInterface = jsInterface,
                    // PianoTemplateWebViewBehavior has no geolocation or popup-blocking switch
                    // (geolocationEnabled = true, blocksPopupCreation = isPurchaseInProgress).
                    behavior = PianoTemplateWebViewBehavior(),
                    modifier = Modifier.fillMaxSize()
                )
            }

            // Drawn after the WebView in the Box, the overlay sits on top of it and covers its
            // whole area.
            if (isPurchaseInProgress) {
                PurchaseInProgressOverlay()
            }
        }
    }
}

@Composable
private fun GiochiPianoPopupWindowEffects(controller: BottomSheetPresenceController) {
    // For as long as the dialog is composed, the controller counts it as a shown bottom sheet;
    // keying on the controller pairs a hidden call with every shown call if it is swapped.
    DisposableEffect(controller) {
        controller.onBottomSheetShown()
        onDispose { controller.onBottomSheetHidden() }
    }
    val view = LocalView.current
    // The dialog's content view has a DialogWindowProvider parent; if the cast fails the window is
    // null and no flag is changed.
    val dialogWindow = (view.parent as? DialogWindowProvider)?.window
    SideEffect {
        // Runs after each successful composition, removing the platform dimming behind the dialog.
        dialogWindow?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}

@Composable
private fun PurchaseInProgressOverlay() {
    val description = stringResource(R.string.purchase_in_progress_content_description)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.scrim.copy(alpha = PURCHASE_OVERLAY_SCRIM_ALPHA))
            .pointerInput(Unit) {
                // Every change of each gesture is consumed until no pointer is pressed. Example:
                // press, move and release give three events, all consumed, and the loop ends on
                // the release, so nothing reaches the WebView beneath.
                awaitEachGesture {
                    do {
                        val event = awaitPointerEvent()
                        event.changes.forEach { it.consume() }
                    } while (event.changes.any { it.pressed })
                }
            }
            .semantics(mergeDescendants = true) {
                contentDescription = description
                liveRegion = LiveRegionMode.Polite
            },
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
