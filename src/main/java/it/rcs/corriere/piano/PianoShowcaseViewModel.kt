/*
 * Drives the Piano Checkout showcase screen. An Initialize event resolves the showcase tag and
 * stores the request in state, then starts a load that syncs the Piano user token and asks the
 * composer for an experience. The composer's callbacks mark the template ready, record an error or
 * close the screen. Template actions from the attached JS bundle become tracking calls and
 * navigation effects. A purchase action only stores a pending product, and billing starts later
 * from a StartPurchase event. Purchase events and subscription changes are collected for the
 * ViewModel's whole lifetime, with isPurchaseInProgress as the shared guard against a second
 * purchase.
 */
package it.rcs.corriere.piano

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.tracking.BlueshiftScreenTracker
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoUserTokenProvider
import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction
import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.template.PianoJsInterfaceBundle
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import it.rcs.corriere.feature.onboarding.AuthScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "PianoShowcaseVM"

class PianoShowcaseViewModel(
    private val pianoComposer: PianoComposer,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    private val customVariablesProvider: PianoCustomVariablesProvider,
    private val subscriptionStateHolder: SubscriptionStateHolder,
    private val pianoUserTokenProvider: PianoUserTokenProvider,
    private val purchaseOrchestrator: PurchaseOrchestrator,
    private val trackEvent: TrackEventUseCase,
    private val purchaseSurfaceContextHolder: PurchaseSurfaceContextHolder,
    private val blueshiftScreenTracker: BlueshiftScreenTracker,
    private val showcaseTagResolver: PianoShowcaseTagResolver,
) : BaseCorriereViewModel<PianoShowcaseState, PianoShowcaseEvent, PianoShowcaseEffect>(
    initialState = PianoShowcaseState(),
) {

    /**
     * Both collectors start at construction, before any Initialize arrives, so purchase events and
     * subscription changes are seen for as long as viewModelScope lives.
     */
    init {
        observeSubscriptionForAutoDismiss()
        observePurchaseEvents()
    }

    /**
     * distinctUntilChanged means only changes of isSubscribed reach the check. If isSubscribed
     * goes from false to true while isTemplateReady is true, NavigateBack is sent once. If the
     * true value arrives before the template is ready, nothing happens, and the template becoming
     * ready later does not repeat the check.
     */
    private fun observeSubscriptionForAutoDismiss() {
        viewModelScope.launch {
            subscriptionStateHolder.state
                .map { it.isSubscribed }
                .distinctUntilChanged()
                .collect { isSubscribed ->
                    if (isSubscribed && state.value.isTemplateReady) {
                        Log.d(TAG, "Subscription became active — auto-dismissing vetrina")
                        sendEffect(PianoShowcaseEffect.NavigateBack)
                    }
                }
        }
    }

    /**
     * Every orchestrator event is forwarded to handlePurchaseEvent until the scope is cancelled.
     */
    private fun observePurchaseEvents() {
        viewModelScope.launch {
            purchaseOrchestrator.events.collect { event ->
                handlePurchaseEvent(event)
            }
        }
    }

    /**
     * actionsJob holds the collector of the bundle attached most recently, so a reattach can
     * cancel it. hasStartedInitialLoad is set when a load starts and cleared when the experience
     * completes without a template.
     */
    private var actionsJob: Job? = null
    private var hasStartedInitialLoad = false

    fun attachJsBundle(bundle: PianoJsInterfaceBundle) {
        // Cancelling first leaves only the newest bundle's actions flowing into
        // handleTemplateAction. Without the cancel, an earlier bundle's collector would keep
        // feeding actions as well.
        actionsJob?.cancel()
        actionsJob = viewModelScope.launch {
            bundle.actions.collect { handleTemplateAction(it) }
        }
    }

    override fun onEvent(event: PianoShowcaseEvent) {
        when (event) {
            is PianoShowcaseEvent.Initialize -> initializeIfNeeded(
                tag = event.tag,
                catalogType = event.catalogType,
                extraPianoParam = event.extraPianoParam,
                creditCustomVariables = event.creditCustomVariables,
            )
            PianoShowcaseEvent.BackClicked -> navigateBack()
            // A retry reloads with the tag and variables already in state and does not pass
            // through the initialization guard.
            PianoShowcaseEvent.RetryClicked -> loadExperience()
            is PianoShowcaseEvent.BackgroundColorExtracted -> updateState {
                it.copy(backgroundColorArgb = event.argb)
            }
            is PianoShowcaseEvent.StartPurchase -> startPurchase(event)
            PianoShowcaseEvent.PurchaseLaunchAcknowledged ->
                updateState { it.copy(pendingPurchaseProductId = null, pendingPurchaseIsChangeOffer = false) }
            PianoShowcaseEvent.ScreenReopened -> handleScreenReopened()
            PianoShowcaseEvent.DismissPurchasePopup -> handleDismissPurchasePopup()
        }
    }

    override fun onCleared() {
        purchaseOrchestrator.cleanup()
        super.onCleared()
    }

    private fun initializeIfNeeded(
        tag: String,
        catalogType: String,
        extraPianoParam: String?,
        creditCustomVariables: Map<String, String>,
    ) {
        // A repeated Initialize with the same requested tag, catalog type, extra parameter and
        // credit variables is dropped, so identical arguments sent again do not reload the
        // template.
        if (isSameInitialization(tag, catalogType, extraPianoParam, creditCustomVariables)) return

        // The resolved tag is sent with the experience request and read by resolvePagetype, while
        // the raw tag is kept for the guard. For example, "vetrina" with catalog
        // "appcorrieregiochi" for an eligible reader becomes "vetrina-upselling", and page views
        // are then tracked as "upselling".
        val resolvedTag = showcaseTagResolver.resolve(tag, catalogType)
        hasStartedInitialLoad = true
        // Clearing isTemplateReady before the new load stops the auto-dismiss collector and
        // handleScreenReopened from acting on the previous template.
        updateState {
            it.copy(
                requestedTag = tag,
                tag = resolvedTag,
                catalogType = catalogType,
                extraPianoParam = extraPianoParam,
                creditCustomVariables = creditCustomVariables,
                templateUrl = null,
                isTemplateReady = false,
            )
        }
        loadExperience()
    }

    /**
     * Re-tracks the vetrina page view when the screen is reopened and the template has
     * already been rendered. Same destination, no reload.
     */
    private fun handleScreenReopened() {
        if (!state.value.isTemplateReady) return
        trackVetrinaPageView()
    }

    /**
     * The incoming tag is compared with requestedTag, not tag. The resolver may rewrite "vetrina"
     * to "vetrina-upselling", and an incoming "vetrina" would never equal the rewritten value. The
     * check is true only after a load has started.
     */
    private fun isSameInitialization(
        tag: String,
        catalogType: String,
        extraPianoParam: String?,
        creditCustomVariables: Map<String, String>,
    ): Boolean =
        hasStartedInitialLoad &&
            state.value.requestedTag == tag &&
            state.value.catalogType == catalogType &&
            state.value.extraPianoParam == extraPianoParam &&
            state.value.creditCustomVariables == creditCustomVariables

    internal fun handleTemplateAction(action: PianoTemplateAction) {
        // Each action runs in its own coroutine because sendEffect and the login check suspend.
        // Close, Login and Register track with the pagetype derived from the current tag before
        // sending their effect.
        viewModelScope.launch {
            when (action) {
                PianoTemplateAction.Close -> {
                    trackVetrinaAction(resolvePagetype(), PianoSurfaceTracking::closeAction, "close")
                    sendEffect(PianoShowcaseEffect.NavigateBack)
                }
                PianoTemplateAction.Login -> {
                    // Authenticated subscribers are not sent to the auth screen.
                    handleLoginTemplateAction()
                }
                PianoTemplateAction.Register -> {
                    trackVetrinaAction(resolvePagetype(), PianoSurfaceTracking::loginAction, "login")
                    sendEffect(PianoShowcaseEffect.NavigateToAuth(AuthScreen.RegisterForm))
                }
                is PianoTemplateAction.ShowVetrina -> Log.d(TAG, "ShowVetrina received (tag=${action.tag}), already in vetrina")
                is PianoTemplateAction.Upselling -> {
                    // An upselling event without a tag falls back to "vetrina-upselling". The new
                    // showcase is opened through an effect rather than by reloading this one.
                    val upsellingTag = action.tag ?: "vetrina-upselling"
                    Log.d(TAG, "Upselling cross-event received — pushing showcase tag=$upsellingTag")
                    sendEffect(PianoShowcaseEffect.OpenUpsellingVetrina(upsellingTag))
                }
                is PianoTemplateAction.OpenLink -> sendEffect(PianoShowcaseEffect.OpenInternalWebView(action.url))
                is PianoTemplateAction.OpenExternalLink -> sendEffect(PianoShowcaseEffect.OpenExternalUrl(action.url))
                is PianoTemplateAction.StartPurchase -> handleStartPurchaseTemplate(action)
                PianoTemplateAction.CalendarioAvvento -> Log.w(TAG, "CalendarioAvvento recognized but not handled")
                is PianoTemplateAction.RenewCreditCard -> Log.w(TAG, "renew_cc recognized but not handled by the showcase")
                is PianoTemplateAction.Unknown -> Log.w(TAG, "Unknown template event: ${action.eventName}")
            }
        }
    }

    /**
     * Applies the three-case guard for `login` action events sent by the Piano template:
     *
     * 1. **Authenticated + has subscription** → ignore silently
     * 2. **Authenticated + guest** → allow
     * 3. **Anonymous** → allow (normal login from vetrina)
     */
    internal suspend fun handleLoginTemplateAction() {
        // Auth and subscription are read as snapshots at the moment of the event. A reader counts
        // as a subscriber if they have any subscription or if canAccess is true, so an
        // authenticated reader with only access is also ignored.
        val isAuthenticated = getCurrentAuthState().value is AuthState.Authenticated
        val subState = subscriptionStateHolder.state.value
        val hasSubscription = subState.hasAnySubscription || subState.canAccess

        if (isAuthenticated && hasSubscription) {
            Log.i(TAG, "Login event ignored — authenticated subscriber")
            return
        }

        // If !isAuthenticated → always allow (anonymous login)
        // If isAuthenticated && !hasSubscription → allow (guest login)
        trackVetrinaAction(resolvePagetype(), PianoSurfaceTracking::loginAction, "login")
        sendEffect(PianoShowcaseEffect.NavigateToAuth(AuthScreen.LoginForm))
    }

    internal fun handleStartPurchaseTemplate(action: PianoTemplateAction.StartPurchase) {
        Log.d(TAG, "StartPurchase template action — productId=${action.productId} isChangeOffer=${action.isChangeOffer}")
        // Tracks the subscribe click, then stores the product as pending; the billing flow
        // itself is launched later by [startPurchase] through [PianoShowcaseEvent.StartPurchase].
        val pagetype = resolvePagetype(action.isChangeOffer)
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = PianoSurfaceTracking.subscribeAction(pagetype),
                params = mapOf(
                    "cor.subsection" to pagetype,
                    PianoSurfaceTracking.buttonKey(pagetype) to "subscribe",
                    "cor.product_btn_clicked" to action.productId,
                    "cor.productid_selezionato" to action.productId,
                ),
            ),
        )
        // The click is always tracked. While a purchase runs, however, no new pending product is
        // stored, so a click then does not queue another launch.
        if (!state.value.isPurchaseInProgress) {
            updateState {
                it.copy(
                    pendingPurchaseProductId = action.productId,
                    pendingPurchaseIsChangeOffer = action.isChangeOffer,
                )
            }
        }
    }

    private fun startPurchase(event: PianoShowcaseEvent.StartPurchase) {
        // The progress flag is set before the orchestrator is called, so a repeated StartPurchase
        // arriving before PurchaseStarted is ignored. The surface context is recorded before
        // start, so it is already in place when the purchase begins.
        if (state.value.isPurchaseInProgress) {
            Log.d(TAG, "Ignoring StartPurchase — already in progress")
            return
        }
        updateState { it.copy(isPurchaseInProgress = true) }
        purchaseSurfaceContextHolder.record(surfaceFor(event.isChangeOffer))
        purchaseOrchestrator.start(event.activity, event.productId, event.isChangeOffer)
    }

    /**
     * For example, isChangeOffer false with tag "vetrina-upselling" gives pagetype "upselling" and
     * surface UPSELLING. Any pagetype other than the two named ones maps to VETRINA.
     */
    private fun surfaceFor(isChangeOffer: Boolean): SubscriptionSurface =
        when (resolvePagetype(isChangeOffer)) {
            "cambio_offerta" -> SubscriptionSurface.CAMBIO_OFFERTA
            "upselling" -> SubscriptionSurface.UPSELLING
            else -> SubscriptionSurface.VETRINA
        }

    internal fun handlePurchaseEvent(event: PurchaseEvent) {
        when (event) {
            is PurchaseEvent.PurchaseStarted -> updateState {
                it.copy(isPurchaseInProgress = true, activePurchasePopup = null)
            }
            is PurchaseEvent.PurchaseSucceeded -> onPurchaseSucceeded()
            is PurchaseEvent.PurchaseFailed -> updateState {
                it.copy(isPurchaseInProgress = false, activePurchasePopup = event.error.toPurchasePopup())
            }
            PurchaseEvent.PurchaseCancelled -> updateState { it.copy(isPurchaseInProgress = false) }
        }
    }

    /**
     * On success only the purchase flags are reset, so a later purchase can start cleanly;
     * no popup is shown and the vetrina is not closed here.
     */
    private fun onPurchaseSucceeded() {
        updateState { it.copy(isPurchaseInProgress = false, activePurchasePopup = null) }
    }

    private fun handleDismissPurchasePopup() {
        // Dismissing the error pop-up also closes the showcase.
        updateState { it.copy(activePurchasePopup = null) }
        viewModelScope.launch { sendEffect(PianoShowcaseEffect.NavigateBack) }
    }

    private fun loadExperience() {
        // Clearing backgroundColorArgb keeps the previous template's colour from showing while the
        // new one loads. The visible state is reset at once, before the coroutine runs.
        updateState {
            it.copy(
                isLoading = true,
                isTemplateReady = false,
                error = null,
                backgroundColorArgb = null,
            )
        }

        viewModelScope.launch {
            // The token is set on the composer before getExperience runs, so the experience is
            // requested for the current auth state.
            syncUserToken()
            requestExperience()
        }
    }

    private suspend fun syncUserToken() {
        // An authenticated reader gets a freshly fetched JWT. An anonymous reader gets null, so
        // the composer is not left holding an earlier reader's token.
        when (getCurrentAuthState().value) {
            is AuthState.Authenticated -> {
                val token = pianoUserTokenProvider.getUserJwtToken()
                pianoComposer.setUserToken(token)
            }
            AuthState.Anonymous -> {
                pianoComposer.setUserToken(null)
            }
        }
    }

    private suspend fun requestExperience() {
        val custom = customVariablesProvider.buildForShowcase(
            catalogType = state.value.catalogType,
            extraPianoParam = state.value.extraPianoParam,
        )
        val dynamicTrackingFields = customVariablesProvider.buildDynamicShowcaseVariables()
        // With Map plus, the right-hand credit variables win on a duplicate key. If both maps hold
        // the same key, the credit value is sent.
        val mergedVariables = dynamicTrackingFields + state.value.creditCustomVariables

        pianoComposer.getExperience(
            customVariables = custom,
            extraCustomVariables = mergedVariables,
            tag = state.value.tag,
            onShowTemplate = { templateEvent ->
                updateState {
                    // Showing the template stores its URL, marks it ready, stops loading and
                    // tracks a page view. Meter and segment data are only logged.
                    it.copy(
                        templateUrl = templateEvent.templateUrl,
                        isTemplateReady = true,
                        isLoading = false,
                    )
                }
                trackVetrinaPageView()
            },
            onMeterActive = { meterData -> Log.d(TAG, "Meter data received: $meterData") },
            onUserSegment = { segment -> Log.d(TAG, "User segment received: $segment") },
            onError = { exception ->
                Log.e(TAG, "Experience request failed", exception)
                updateState {
                    // When the exception has no message, its toString() is shown, so error is
                    // never null after a failure.
                    it.copy(isLoading = false, error = exception.message ?: exception.toString())
                }
            },
            onExecuteCompletedWithoutTemplate = { handleExperienceCompletedWithoutTemplate() },
        )
    }

    /**
     * Called when Piano completes the experience flow without executing a template: loading
     * stops, the initialization guard is reset and the showcase is closed.
     */
    internal fun handleExperienceCompletedWithoutTemplate() {
        Log.i(
            TAG,
            "Experience completed without template — user already authorized; dismissing silently (aligned with iOS)",
        )
        updateState { it.copy(isLoading = false) }
        // Resetting the guard means a later Initialize with the same arguments is not dropped by
        // isSameInitialization and loads again.
        hasStartedInitialLoad = false
        navigateBack()
    }

    private fun navigateBack() {
        viewModelScope.launch { sendEffect(PianoShowcaseEffect.NavigateBack) }
    }

    // Single source for the pagetype / subsection value used by every piano surface event.
    private fun resolvePagetype(isChangeOffer: Boolean = false): String = when {
        // The explicit change-offer flag is checked first and wins over any tag. Otherwise the
        // resolved tag decides: "vetrina-cambioofferta" gives "cambio_offerta", and any other tag
        // falls back to "vetrina".
        isChangeOffer -> "cambio_offerta"
        state.value.tag == "vetrina-cambioofferta" -> "cambio_offerta"
        state.value.tag == "vetrina-upselling" -> "upselling"
        else -> "vetrina"
    }

    private fun trackVetrinaPageView() {
        // This runs on every template show and on a reopen while the template is ready. The same
        // pagetype is sent as both pagetype and subsection.
        val pagetype = resolvePagetype()
        trackEvent(
            TrackingEvent.TrackingPage(
                pageName = PianoSurfaceTracking.pageName(pagetype),
                extras = mapOf(
                    "cor.pagetype" to pagetype,
                    "cor.subsection" to pagetype,
                ),
            ),
        )
        // Blueshift gets its own screen view event.
        blueshiftScreenTracker.trackScreenView("Abbonati")
    }

    /**
     * nameBuilder receives the pagetype, so one helper serves the close and login event names, and
     * the button key is derived from the same pagetype.
     */
    private fun trackVetrinaAction(
        pagetype: String,
        nameBuilder: (String) -> String,
        buttonValue: String,
    ) {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = nameBuilder(pagetype),
                params = mapOf(
                    "cor.subsection" to pagetype,
                    PianoSurfaceTracking.buttonKey(pagetype) to buttonValue,
                ),
            ),
        )
    }

    private companion object {
        const val TAG = "PianoShowcaseVM"
    }
}
