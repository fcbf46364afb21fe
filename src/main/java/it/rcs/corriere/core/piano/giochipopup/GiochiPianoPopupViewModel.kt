package it.rcs.corriere.core.piano.giochipopup

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPage
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.template.BasePianoSurfaceViewModel
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import it.rcs.corriere.core.piano.tracking.PianoWallTracking
import kotlinx.coroutines.launch

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "GiochiPianoPopupVM"

/**
 * [BasePianoSurfaceViewModel] of the interstitial popup shown over the games home.
 *
 * The surface uses its own [PianoTemplateSource.ScreenShared] subscription and the container
 * selector `piano_giochi_popup`, and adds the presentation lifecycle of a blocking popup.
 *
 * ### Presentation lifecycle
 *
 *  - [onEvent] [GiochiPianoPopupEvent.Presented] → `PianoWallTracking.pageView` + `setPaywallVisible`.
 *  - [onEvent] [GiochiPianoPopupEvent.PresentationRejected] → close without ever having
 *    tracked a page view.
 *  - [onEvent] [GiochiPianoPopupEvent.BackPressed] → close, except while a purchase is in
 *    progress: the system back is ignored then.
 *  - [onSharedScreenChanged] → the games home left: close (or arm the close, if a purchase
 *    is in progress).
 *
 * ### Purchases
 *
 * [handleStartPurchase] starts a purchase only while the popup is presented, through the
 * [GiochiPianoPopupEffect.StartPurchase] effect, which is re-validated in
 * [onPurchaseEffectConsumed]. The outcome reaches the ViewModel through
 * [GiochiPianoPopupPurchaseOutcomeSource]: on a successful purchase the popup closes; on any
 * other resolution the purchase ends and the popup stays.
 */
class GiochiPianoPopupViewModel(
    pianoComposer: PianoComposer,
    customVariablesProvider: PianoCustomVariablesProvider,
    authStateHolder: AuthStateHolder,
    subscriptionStateHolder: SubscriptionStateHolder,
    refreshSignal: PianoExperienceRefreshSignal,
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
    private val trackEvent: TrackEventUseCase,
    purchaseOutcomes: GiochiPianoPopupPurchaseOutcomeSource,
    templateSource: PianoTemplateSource.ScreenShared,
) : BasePianoSurfaceViewModel<
        GiochiPianoPopupState,
        GiochiPianoPopupEvent,
        GiochiPianoPopupEffect,
        GiochiPianoPopupError,
    >(
    initialState = GiochiPianoPopupState(),
    pianoComposer = pianoComposer,
    customVariablesProvider = customVariablesProvider,
    authStateHolder = authStateHolder,
    subscriptionStateHolder = subscriptionStateHolder,
    refreshSignal = refreshSignal,
    surfaceLogTag = "GiochiPianoPopupVM",
    templateSource = templateSource,
) {

    override val expectedContainerSelector: String = "piano_giochi_popup"

    override val templateTag: String? = null

    /**
     * The URL of the last closed template. [applyTemplateReady] won't reopen it; cleared in
     * [onSharedDeliveryPending] so that a new delivery can show it again.
     */
    private var dismissedTemplateUrl: String? = null

    init {
        viewModelScope.launch {
            // Outcomes are collected for the whole life of the ViewModel. Filtering happens in
            // onPurchaseOutcome.
            purchaseOutcomes.outcomes.collect { onPurchaseOutcome(it) }
        }
    }

    override fun onEvent(event: GiochiPianoPopupEvent) {
        when (event) {
            GiochiPianoPopupEvent.Initialize -> initializeIfNeeded()
            GiochiPianoPopupEvent.Presented -> onPresented()
            is GiochiPianoPopupEvent.PresentationRejected -> onPresentationRejected(event.reason)
            GiochiPianoPopupEvent.BackPressed -> onBackPressed()
            GiochiPianoPopupEvent.PurchaseNotStarted -> endPurchase("purchase not started")
        }
    }

    // region Presentation lifecycle

    private fun onPresented() {
        val current = state.value
        // Presented counts only after applyTemplateReady has set a template waiting for
        // presentation.
        if (!current.isAwaitingPresentation) {
            Log.d("GiochiPianoPopupVM", "Presented ignored — no template waiting for presentation")
            return
        }
        val url = current.templateUrl
        Log.d("GiochiPianoPopupVM", "Popup presented — url=$url")
        updateState { it.copy(isPresented = true) }
        // Claim taken under GIOCHI_POPUP_PAYWALL_OWNER_KEY. It is released by closePopup and by
        // onCleared.
        blockingPaywallStateHolder.setPaywallVisible(
            GIOCHI_POPUP_PAYWALL_OWNER_KEY,
            true,
        )
        // Page view of the interstitial, with the games home content URL.
        trackEvent(PianoWallTracking.pageView(GiochiPianoPage.Home.contentUrl))
    }

    private fun onPresentationRejected(reason: String) {
        // A late rejection must not close a popup the user can already see.
        if (state.value.isPresented) {
            Log.d("GiochiPianoPopupVM", "Presentation rejection ignored — the popup is already on screen")
            return
        }
        Log.i("GiochiPianoPopupVM", "Popup not presented — $reason")
        // Never presented — closing also releases the interstitial claim.
        closePopup(reason = "presentation rejected")
    }

    private fun onBackPressed() {
        val current = state.value
        if (!current.isPresented) {
            Log.d("GiochiPianoPopupVM", "Back ignored — the popup is not on screen")
            return
        }
        // System back never interrupts a purchase, and unlike handleClose it is not deferred.
        if (current.isPurchaseInProgress) {
            Log.i("GiochiPianoPopupVM", "Back ignored — purchase in progress")
            return
        }
        closePopup(reason = "system back")
    }

    // endregion

    // region Purchase

    /**
     * Re-validates a [GiochiPianoPopupEffect.StartPurchase] before the purchase flow starts.
     * Returns true only while the popup can still start the purchase; otherwise the pending
     * purchase is ended.
     */
    fun onPurchaseEffectConsumed(): Boolean {
        // Returning true lets the caller go on with the purchase. The check runs again here
        // because the state may have changed between emitting StartPurchase and consuming it.
        if (state.value.canStartPurchase) return true

        Log.i("GiochiPianoPopupVM", "Purchase request discarded — the popup can no longer start it")
        endPurchase(cause = "purchase request consumed too late")
        return false
    }

    internal fun onPurchaseOutcome(outcome: GiochiPianoPopupPurchaseOutcome) {
        // Outcomes that arrive after the state was reset (popup closed, purchase ended) are
        // dropped. Without this check, a late outcome could close a new popup.
        if (!state.value.isPurchaseInProgress) {
            Log.d("GiochiPianoPopupVM", "Purchase outcome $outcome ignored — no purchase in progress")
            return
        }
        when (outcome) {
            GiochiPianoPopupPurchaseOutcome.SUCCEEDED -> closePopup(reason = "purchase succeeded")
            GiochiPianoPopupPurchaseOutcome.ENDED_WITHOUT_SUCCESS ->
                endPurchase(cause = "purchase ended without success")
        }
    }

    /**
     * Ends the purchase: if a close was requested while the purchase was in progress, the
     * close is applied now; otherwise only the purchase flag is cleared.
     */
    private fun endPurchase(cause: String) {
        val current = state.value
        // This makes repeated ends harmless: PurchaseNotStarted, a late consume and an outcome can
        // all reach here for the same purchase.
        if (!current.isPurchaseInProgress) return
        Log.d("GiochiPianoPopupVM", "Purchase over — $cause")
        // A close deferred by handleClose or onSharedScreenChanged while the purchase ran is
        // carried out now.
        if (current.isCloseRequestedDuringPurchase) {
            closePopup(reason = "close requested during the purchase")
            return
        }
        updateState { it.copy(isPurchaseInProgress = false) }
    }

    // endregion

    override fun onSharedScreenChanged() {
        val current = state.value
        // A template still waiting for presentation is left as is.
        if (!current.isPresented) return

        if (current.isPurchaseInProgress) {
            Log.i("GiochiPianoPopupVM", "Games home left during the purchase — the popup closes once the purchase ends")
            // The popup stays on screen until endPurchase applies the close.
            updateState { it.copy(isCloseRequestedDuringPurchase = true) }
        } else {
            closePopup(reason = "games home left")
        }
    }

    // region BasePianoSurfaceViewModel contract

    // The popup sends no custom variables.
    override suspend fun buildCustomVariables(): PianoCustomVariables = PianoCustomVariables()

    override fun onSharedDeliveryPending() {
        // A new delivery is pending: a template closed before may be shown again.
        dismissedTemplateUrl = null
    }

    override fun applyTemplateReady(templateUrl: String) {
        if (ignoredWhilePresented("new template")) return

        // The same URL arriving again without a pending delivery in between is treated as a
        // redelivery of a closed popup. onSharedDeliveryPending clears this memory.
        if (templateUrl == dismissedTemplateUrl) {
            Log.d("GiochiPianoPopupVM", "Template ignored — it is the delivery of a popup already closed")
            return
        }
        // Replaces the whole state rather than copying it, so leftover purchase flags are dropped.
        // This is safe only because the guard above has already returned whenever a popup is on
        // screen.
        updateState { GiochiPianoPopupState(templateUrl = templateUrl, isTemplateReady = true) }
    }

    override fun applyExperienceError(throwable: Throwable) {
        // A failing execution must not wipe a popup already on screen.
        if (ignoredWhilePresented("failed execution")) return

        val error = errorFromException(throwable)
        Log.w("GiochiPianoPopupVM", "Screen execution failed — no popup (${error.reason})", throwable)
        updateState { GiochiPianoPopupState() }
    }

    override fun updateOnLoadStarting() {
        // Never reset from here: the reset is owned by updateOnReloadStarting and by the
        // no-template timeout.
    }

    override fun updateOnReloadStarting() {
        // Keeps the state of a popup on screen; otherwise resets it.
        resetUnlessPresented(outcome = "reset of the screen")
    }

    override fun updateOnUnknownFailure(throwable: Throwable) = applyExperienceError(throwable)

    override suspend fun handleNoTemplateWithinTimeout() =
        resetUnlessPresented(outcome = "no template")

    override fun errorFromException(throwable: Throwable): GiochiPianoPopupError =
        GiochiPianoPopupError(reason = throwable.message ?: throwable.toString())

    /** Resets the state unless the popup is on screen. */
    private fun resetUnlessPresented(outcome: String) {
        if (ignoredWhilePresented(outcome)) return
        updateState { GiochiPianoPopupState() }
    }

    private fun ignoredWhilePresented(outcome: String): Boolean {
        if (!state.value.isPresented) return false
        Log.d("GiochiPianoPopupVM", "Screen outcome ignored while the popup is on screen — $outcome")
        return true
    }

    /** Releases the interstitial claim when the ViewModel goes away. */
    override fun onCleared() {
        // Released even if the popup was never presented; setting false for this key is the same
        // call closePopup makes.
        releaseInterstitialClaim()
        super.onCleared()
    }

    override fun handleShowVetrina(tag: String) =
        routeCta(cta = "showcase") { GiochiPianoPopupEffect.OpenVetrina(tag) }

    override fun handleOpenInternalLink(url: String) =
        routeCta(cta = "internal link") { GiochiPianoPopupEffect.OpenInternalLink(url) }

    override fun handleOpenExternalLink(url: String) =
        routeCta(cta = "external link") { GiochiPianoPopupEffect.OpenExternalLink(url) }

    override fun handleAuthRequest() = routeCta(
        cta = "authentication",
        onRouting = { trackEvent(PianoWallTracking.loginAction()) },
        effect = { GiochiPianoPopupEffect.OpenStandaloneAuth },
    )

    override fun handleStartPurchase(productId: String, isChangeOffer: Boolean) {
        val current = state.value
        if (!current.isPresented) {
            Log.w("GiochiPianoPopupVM", "Purchase of $productId ignored — the popup is not on screen")
            return
        }
        // Subscribe click, tracked before the concurrency guard.
        trackEvent(PianoWallTracking.subscribeAction(productId))
        // This guard sits after the tracking call, so repeated subscribe clicks are each tracked
        // even when only the first starts a purchase.
        if (current.isPurchaseInProgress) {
            Log.i("GiochiPianoPopupVM", "Concurrent purchase of $productId ignored — a purchase is already in progress")
            return
        }
        Log.d("GiochiPianoPopupVM", "Starting the purchase of $productId (changeOffer=$isChangeOffer)")
        // Each purchase starts with no deferred close, so only a close requested during this
        // purchase is applied by endPurchase.
        updateState { it.copy(isPurchaseInProgress = true, isCloseRequestedDuringPurchase = false) }
        emit(GiochiPianoPopupEffect.StartPurchase(productId, isChangeOffer))
    }

    /**
     * The user pressed the close button inside the popup. Honoured only while the popup is
     * on screen; during a purchase the close is deferred to the end of the purchase
     * ([endPurchase]).
     */
    override fun handleClose() {
        val current = state.value
        if (!current.isPresented) {
            Log.d("GiochiPianoPopupVM", "Template close ignored — the popup is not on screen")
            return
        }
        // Close CTA tracking.
        trackEvent(PianoWallTracking.closeAction())
        if (current.isPurchaseInProgress) {
            Log.i("GiochiPianoPopupVM", "Template close deferred — purchase in progress")
            updateState { it.copy(isCloseRequestedDuringPurchase = true) }
            return
        }
        requestDismissForSession()
    }

    override fun requestDismissForSession() = closePopup(reason = "template close")

    private fun routeCta(
        cta: String,
        onRouting: () -> Unit = {},
        effect: () -> GiochiPianoPopupEffect,
    ) {
        val current = state.value
        // CTAs are refused during a purchase so navigation cannot close the popup underneath the
        // purchase flow.
        if (!current.isPresented || current.isPurchaseInProgress) {
            Log.w(
                "GiochiPianoPopupVM",
                "CTA '$cta' ignored — presented=${current.isPresented} " +
                    "purchase=${current.isPurchaseInProgress}",
            )
            return
        }
        onRouting()
        closePopup(reason = "CTA '$cta'")
        // The effect is built and emitted after closePopup, so the Close effect always reaches the
        // collector before the navigation effect of the CTA.
        emit(effect())
    }

    // endregion

    private fun closePopup(reason: String) {
        // Captured before the reset below. After the reset, isPresented reads from the fresh state
        // and could no longer tell whether Close has to be emitted.
        val wasPresented = state.value.isPresented
        // Remember the closed delivery so it is not reopened by a late redelivery; read
        // before the state reset clears the URL.
        state.value.templateUrl?.let { dismissedTemplateUrl = it }
        Log.d("GiochiPianoPopupVM", "Popup closed — $reason (presented=$wasPresented)")
        updateState { GiochiPianoPopupState() }
        // Releases the interstitial claim taken when the popup was presented, on every close path.
        releaseInterstitialClaim()
        // A popup that was never presented (for example, a rejected presentation) gets no Close
        // effect, but the claim above is still released.
        if (wasPresented) {
            emit(GiochiPianoPopupEffect.Close)
        }
    }

    private fun releaseInterstitialClaim() {
        blockingPaywallStateHolder.setPaywallVisible(
            GIOCHI_POPUP_PAYWALL_OWNER_KEY,
            false,
        )
    }

    companion object {
        /**
         * The same key must be used to set and clear visibility, otherwise the claim would never
         * be released.
         */
        const val GIOCHI_POPUP_PAYWALL_OWNER_KEY = "giochi_popup"
    }
}
