package it.rcs.corriere.piano

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.piano.template.PianoTemplateRendererContract
import it.rcs.corriere.feature.onboarding.AuthBottomSheetFlow
import it.rcs.corriere.feature.onboarding.AuthScreen

import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel

private const val TAG = "PianoShowcaseScreen"

/**
 * Hosts the Piano showcase: forwards inputs to the ViewModel, turns its effects into navigation,
 * and shows the auth sheet on request.
 */
@Composable
fun PianoShowcaseScreen(
    tag: String = "vetrina",
    // Widget catalog slug, forwarded to the ViewModel via Initialize.
    catalogType: String = "appnews",
    // Optional extra Piano parameter, forwarded to the ViewModel via
    // Initialize.
    extraPianoParam: String? = null,
    // Optional custom variables, forwarded to the ViewModel via Initialize.
    creditCustomVariables: Map<String, String> = emptyMap(),
    onNavigateBack: () -> Unit,
    // Invoked after the auth overlay resolves.
    onAuthResolved: () -> Unit = {},
    // Receives the vetrina tag of an OpenUpsellingVetrina effect; the
    // caller decides how to open it.
    onNavigateToUpsellingVetrina: (String) -> Unit = {},
    // URL interception predicate handed to [PianoShowcaseContent].
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    // Receives the URL of an OpenInternalWebView effect.
    onNavigateToInternalWebView: (String) -> Unit = {},
    // Social-login slot forwarded to the auth overlay.
    socialLoginEffect: @Composable () -> Unit = { SocialAuthPlaceholderContent() }
) {
    val scope = currentKoinScope()

    // Template renderer resolved from Koin; it creates the JS interface
    // bundle used by the showcase content.
    val bridge = remember(scope) { scope.get<PianoTemplateRendererContract>() }
    // The bundle is rebuilt only when the bridge changes, and the bridge only when the Koin scope
    // changes.
    val jsBundle = remember(bridge) { bridge.createJsInterface() }

    val viewModel: PianoShowcaseViewModel = koinViewModel()

    // Relaunches only when the ViewModel or the bundle instance changes, re-attaching the new
    // bundle.
    LaunchedEffect(viewModel, jsBundle) {
        viewModel.attachJsBundle(jsBundle)
    }

    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Purchases need an Activity host; null when composed elsewhere.
    val hostActivity = context as? Activity

    // Non-null means "show [AuthBottomSheetFlow] over this screen".
    // Dismissing it only clears the state; the ViewModel is not notified.
    var authScreen: AuthScreen? by rememberSaveable { mutableStateOf<AuthScreen?>(null) }

    // Always enabled, so system back goes to the ViewModel instead of popping; leaving the screen
    // happens only through a `NavigateBack` effect.
    BackHandler { viewModel.onEvent(PianoShowcaseEvent.BackClicked) }

    PianoShowcaseInitEffects(
        viewModel = viewModel,
        tag = tag,
        catalogType = catalogType,
        extraPianoParam = extraPianoParam,
        creditCustomVariables = creditCustomVariables
    )

    // The collector captures `context` and the callbacks from its first launch; later changes to
    // them are not seen unless `viewModel` changes.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            handleShowcaseEffect(
                effect = effect,
                context = context,
                onNavigateBack = onNavigateBack,
                onOpenAuthSheet = { authScreen = it },
                onNavigateToUpsellingVetrina = onNavigateToUpsellingVetrina,
                onNavigateToInternalWebView = onNavigateToInternalWebView
            )
        }
    }

    // Keyed on the product id alone, so a change to `pendingPurchaseIsChangeOffer` by itself does
    // not relaunch; the flag is read only when the id changes.
    LaunchedEffect(state.pendingPurchaseProductId) {
        bridgePendingPurchase(
            productId = state.pendingPurchaseProductId,
            isChangeOffer = state.pendingPurchaseIsChangeOffer,
            activity = hostActivity,
            onEvent = viewModel::onEvent
        )
    }

    PianoShowcaseContent(
        state,
        viewModel::onEvent,
        jsBundle.jsInterface,
        onInterceptGiochiUrl
    )

    // `AuthBottomSheetFlow` mounts on top of the content whenever
    // `authScreen` is non-null.
    PianoShowcaseAuthOverlay(
        startScreen = authScreen,
        onDismiss = { authScreen = null },
        onAuthResolved = {
            authScreen = null
            onAuthResolved()
        },
        socialLoginEffect = socialLoginEffect
    )
}

/**
 * Dispatches `Initialize` whenever any of its inputs change, and
 * `ScreenReopened` once, tracked by a saveable flag.
 */
@Composable
private fun PianoShowcaseInitEffects(
    viewModel: PianoShowcaseViewModel,
    tag: String,
    catalogType: String,
    extraPianoParam: String?,
    creditCustomVariables: Map<String, String>
) {
    // Keys are compared with `equals`, so a new map with the same entries does not send
    // `Initialize` again, while any changed entry does.
    LaunchedEffect(tag, catalogType, extraPianoParam, creditCustomVariables) {
        viewModel.onEvent(
            PianoShowcaseEvent.Initialize(
                tag = tag,
                catalogType = catalogType,
                extraPianoParam = extraPianoParam,
                creditCustomVariables = creditCustomVariables
            )
        )
    }

    // Survives recreation, so `ScreenReopened` is sent only once per saved
    // state.
    val reopenNotified = rememberSaveable { mutableStateOf(false) }
    // With a `Unit` key this runs on each entry into composition; the saved flag is what limits it
    // to one send.
    LaunchedEffect(Unit) {
        if (!reopenNotified.value) {
            // The flag is set before dispatch, so the event is not repeated even if this effect
            // restarts.
            reopenNotified.value = true
            viewModel.onEvent(PianoShowcaseEvent.ScreenReopened)
        }
    }
}

/**
 * Side-effect dispatcher for [PianoShowcaseEffect]: maps each emitted
 * effect to the appropriate platform primitive (navigation, sheet,
 * external URL, in-app web view).
 *
 * @param effect The side-effect event emitted by the VM.
 * @param context Host context for `Intent.ACTION_VIEW` links.
 * @param onNavigateBack Pop callback for `NavigateBack`.
 * @param onOpenAuthSheet Stores the AuthScreen start-screen to mount
 *   the [AuthBottomSheetFlow] overlay.
 * @param onNavigateToUpsellingVetrina Cross-screen navigation hook.
 * @param onNavigateToInternalWebView In-app web view host.
 */
private fun handleShowcaseEffect(
    effect: PianoShowcaseEffect,
    context: Context,
    onNavigateBack: () -> Unit,
    onOpenAuthSheet: (AuthScreen) -> Unit,
    onNavigateToUpsellingVetrina: (String) -> Unit,
    onNavigateToInternalWebView: (String) -> Unit
) {
    when (effect) {
        PianoShowcaseEffect.NavigateBack -> onNavigateBack()

        is PianoShowcaseEffect.OpenExternalUrl -> {
            // Only allowlisted https URLs leave the app.
            val uri = Uri.parse(effect.url)
            // `Uri.parse` accepts any string, so the allowlist check is the only gate before
            // `ACTION_VIEW`.
            if (UrlAllowlist.isAllowedHttpsUri(uri)) {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } else {
                Log.w(TAG, "Blocked external URL: ${effect.url}")
            }
        }

        is PianoShowcaseEffect.NavigateToAuth ->
            onOpenAuthSheet(effect.startScreen)

        is PianoShowcaseEffect.OpenUpsellingVetrina ->
            onNavigateToUpsellingVetrina(effect.tag)

        is PianoShowcaseEffect.OpenInternalWebView ->
            onNavigateToInternalWebView(effect.url)
    }
}

@Composable
private fun PianoShowcaseAuthOverlay(
    startScreen: AuthScreen?,
    onDismiss: () -> Unit,
    onAuthResolved: () -> Unit,
    socialLoginEffect: @Composable () -> Unit
) {
    // A null start screen means nothing is mounted.
    if (startScreen != null) {
        AuthBottomSheetFlow(
            startScreen,
            onDismiss,
            onAuthResolved,
            socialLoginEffect
        )
    }
}

/**
 * Bridges the ViewModel's `pendingPurchaseProductId` to a
 * `StartPurchase` event, then acknowledges the launch.
 *
 * No-op when there is no pending productId. Without an Activity host the
 * purchase is skipped, but the launch is still acknowledged.
 *
 * @param productId Currently-pending product id from the VM state.
 * @param isChangeOffer Whether the pending purchase is an offer change.
 * @param activity Activity reference used to launch the purchase.
 * @param onEvent Receives `StartPurchase` and `PurchaseLaunchAcknowledged`.
 */
private fun bridgePendingPurchase(
    productId: String?,
    isChangeOffer: Boolean,
    activity: Activity?,
    onEvent: (PianoShowcaseEvent) -> Unit
) {
    // No pending purchase means no event, including no acknowledgement.
    if (productId == null) return
    if (activity == null) {
        Log.w(TAG, "StartPurchase ignored — host is not an Activity")
    } else {
        onEvent(
            PianoShowcaseEvent.StartPurchase(
                activity = activity,
                productId = productId,
                isChangeOffer = isChangeOffer
            )
        )
    }
    // Sent on both branches, so the ViewModel hears back even when the purchase was skipped for
    // lack of an Activity.
    onEvent(PianoShowcaseEvent.PurchaseLaunchAcknowledged)
}

/**
 * Default social-login slot of the showcase auth overlay: draws nothing, so the overlay runs
 * without a social sign-in launcher unless the caller passes one.
 */
@Composable
private fun SocialAuthPlaceholderContent() = Unit
