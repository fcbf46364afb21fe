package it.rcs.corriere.core.piano.leafprompt

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.piano.android.composer.ComposerException
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.piano.model.PianoTemplateEvent
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.composer.PianoSelectorMatching
import it.rcs.corriere.core.piano.manina.ManinaTypeResolver
import it.rcs.corriere.core.piano.manina.RevealDelayGate
import it.rcs.corriere.core.piano.screen.DefaultPianoScreenTemplateStore
import it.rcs.corriere.core.piano.screen.PianoExecutionReason
import it.rcs.corriere.core.piano.screen.PianoRefreshCoalescer
import it.rcs.corriere.core.piano.screen.PianoScreenDeliveries
import it.rcs.corriere.core.piano.screen.PianoScreenKey
import it.rcs.corriere.core.piano.screen.PianoTemplateDelivery
import it.rcs.corriere.core.piano.template.BasePianoSurfaceViewModel
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import java.io.IOException

/**
 * File-private, so other files can declare their own TAG without clashing.
 */
private const val TAG = "LeafPianoPromptVM"

/**
 * Piano surface of a single leaf article. It owns the access decision of the article (manina,
 * wall or full access) and the re-executions of the experience. The promos (header and banner
 * selectors) delivered by the same execution are not part of that decision: they are published
 * to the [DefaultPianoScreenTemplateStore] under this leaf's screen key, where the page surfaces
 * consume them.
 */
class LeafPianoPromptViewModel(
    private val item: LeafPianoPromptItem,
    pianoComposer: PianoComposer,
    customVariablesProvider: PianoCustomVariablesProvider,
    authStateHolder: AuthStateHolder,
    subscriptionStateHolder: SubscriptionStateHolder,
    refreshSignal: PianoExperienceRefreshSignal,
    private val screenTemplateStore: DefaultPianoScreenTemplateStore,
    private val trackEvent: TrackEventUseCase,
    private val revealDelayGate: RevealDelayGate = RevealDelayGate(),
) : BasePianoSurfaceViewModel<LeafPianoPromptState, LeafPianoPromptEvent, LeafPianoPromptEffect, LeafPianoPromptError>(
    LeafPianoPromptState(),
    pianoComposer,
    customVariablesProvider,
    authStateHolder,
    subscriptionStateHolder,
    refreshSignal,
    "LeafPianoPromptVM",
) {
    override val templateTag: String = item.tag

    /** Stable identity of this leaf's promo stage in the [DefaultPianoScreenTemplateStore]. */
    private val screenKey: PianoScreenKey = PianoScreenKey.Leaf(item.contentUrl)

    /** Only a paywall-mode leaf decides between manina, wall and full access. */
    private val decidesPaywall: Boolean = item.mode == LeafPromptMode.PAYWALL

    /** Whether this leaf is the page currently shown by the viewer. */
    private var isPageVisible = true

    private var executionReason: PianoExecutionReason = PianoExecutionReason.INITIAL

    /**
     * Collapses bursts of re-execution requests (e.g. repeated user-state changes) into
     * coalesced runs of [runCoalescedRefresh].
     */
    private val refreshCoalescer = PianoRefreshCoalescer(viewModelScope, ::runCoalescedRefresh)

    /** Reason of a re-execution postponed while the leaf was not the visible page. */
    private var deferredRefreshReason: PianoExecutionReason? = null

    /** Set once a completed execution cycle has applied the access outcome. */
    private var outcomeSettledByCompletedCycle = false

    override val expectedContainerSelectors: Set<String> = buildSet {
        addAll(ManinaTypeResolver.ACCEPTED_SELECTORS)
        if (decidesPaywall) {
            add(WALL_CONTAINER_SELECTOR)
        }
        addAll(PROMO_SELECTORS)
    }

    override val ignoresSupersededExecutions: Boolean = true

    override val expectedContainerSelectorFamilies: Set<String> = ManinaTypeResolver.FAMILY_PREFIXES

    init {
        // An open article never waits for an access decision.
        if (!decidesPaywall) {
            updateState { it.copy(outcome = LeafPianoPromptOutcome.FullAccess) }
        }
    }

    override fun experienceUrl(): String? = item.canonicalUrl

    override suspend fun buildCustomVariables(): PianoCustomVariables =
        customVariablesProvider.build(item.pageContext, emptyMap())

    override fun requestDismissForSession() {
        // No-op by intent.
    }

    override fun onEvent(event: LeafPianoPromptEvent) {
        when (event) {
            is LeafPianoPromptEvent.Initialize -> startInitialExecution()
            is LeafPianoPromptEvent.RefreshOnAuthChange ->
                onUserStateChanged(PianoExecutionReason.USER_STATE)
            is LeafPianoPromptEvent.VisibilityChanged -> onVisibilityChanged(event.isCurrentPage)
            is LeafPianoPromptEvent.DismissManina -> dismissManina()
        }
    }

    /** First execution of this leaf. */
    private fun startInitialExecution() {
        claimVisibleScreen()
        executionReason = PianoExecutionReason.INITIAL
        initializeIfNeeded()
    }

    /**
     * The leaf became the visible page or left it. Leaving cancels pending coalesced refreshes
     * and defers them; returning claims this screen and runs a refresh deferred while the leaf
     * was off-screen.
     */
    private fun onVisibilityChanged(isCurrentPage: Boolean) {
        isPageVisible = isCurrentPage
        if (!isCurrentPage) {
            deferredRefreshReason = refreshCoalescer.queuedReason ?: deferredRefreshReason
            refreshCoalescer.cancel()
            return
        }
        claimVisibleScreen()
        val reason = deferredRefreshReason ?: return
        deferredRefreshReason = null
        Log.d(surfaceLogTag, "[$templateTag] Page visible again — running the deferred $reason refresh")
        refreshCoalescer.requestRefresh(reason)
    }

    /**
     * The user state changed: re-execute through the coalescer when the leaf is visible,
     * otherwise defer the refresh until it becomes visible again.
     */
    override fun onUserStateChanged(reason: PianoExecutionReason) {
        if (!isPageVisible) {
            deferredRefreshReason = reason
            Log.d(surfaceLogTag, "[$templateTag] $reason refresh deferred — article not on screen")
            return
        }
        refreshCoalescer.requestRefresh(reason)
    }

    private fun runCoalescedRefresh(reason: PianoExecutionReason) {
        executionReason = reason
        Log.d(surfaceLogTag, "[$templateTag] Re-executing for the promos — reason=$reason")
        dropPromosOfPreviousReader()
        revalidateWithoutVisualReset()
    }

    /**
     * Resets the promos to Pending before re-executing and, if a manina is applied, removes it
     * and falls back to full access.
     */
    private fun dropPromosOfPreviousReader() {
        Log.d(surfaceLogTag, "[$templateTag] Promos of the previous reader dropped before re-executing")
        publishPromoDeliveries(PROMO_SELECTORS.associateWith { PianoTemplateDelivery.Pending })
        if (state.value.outcome != LeafPianoPromptOutcome.Manina) return
        revealDelayGate.cancel()
        updateState {
            it.copy(
                outcome = LeafPianoPromptOutcome.FullAccess,
                templateUrl = null,
                isTemplateReady = false,
                maninaType = "generica",
                error = null,
            )
        }
    }

    /**
     * Publishes a fresh load's reset on the promos: every owned selector rests at
     * [PianoTemplateDelivery.Pending] until this execution delivers a template or its absence.
     */
    override fun updateOnLoadStarting() {
        updateState { it.copy(isLoading = true, error = null) }
        publishPromoDeliveries(PROMO_SELECTORS.associateWith { PianoTemplateDelivery.Pending })
    }

    /** A reload keeps an already settled outcome; otherwise the outcome returns to its baseline. */
    override fun updateOnReloadStarting() {
        revealDelayGate.cancel()
        if (isOutcomeSettled()) {
            Log.i(surfaceLogTag, "[$templateTag] Reload keeps the applied access outcome — no visual reset")
            return
        }
        updateState {
            it.copy(
                outcome = baselineOutcome(),
                templateUrl = null,
                isTemplateReady = false,
                maninaType = "generica",
                error = null,
            )
        }
    }

    override fun updateOnUnknownFailure(throwable: Throwable) {
        applyExperienceError(throwable)
    }

    override fun errorFromException(throwable: Throwable): LeafPianoPromptError =
        when (throwable) {
            is ComposerException -> LeafPianoPromptError.PianoExecuteFailure(
                throwable.message ?: throwable.toString(),
            )
            is IOException -> LeafPianoPromptError.NetworkError(throwable.message ?: throwable.toString())
            else -> LeafPianoPromptError.Unknown(throwable.message ?: throwable.toString())
        }

    /**
     * Routes every delivery by its normalized selector: the wall and the manina family drive the
     * access decision, the promos are left to the page surfaces, anything else is ignored.
     */
    override fun onTemplateReadyForSelector(templateUrl: String, containerSelector: String?) {
        val selector = PianoSelectorMatching.normalizedOrNull(containerSelector)
        if (selector == WALL_CONTAINER_SELECTOR) {
            applyWallUnlessSettled(templateUrl)
            return
        }
        if (ManinaTypeResolver.isManinaSelector(selector)) {
            applyManinaUnlessWalled(templateUrl, selector)
            return
        }
        if (selector in PROMO_SELECTORS) {
            Log.d(surfaceLogTag, "[$templateTag] Promo template on '$selector' — routed to the page surfaces")
            return
        }
        Log.w(surfaceLogTag, "[$templateTag] Template on an unexpected selector '$containerSelector' — no access decision taken")
    }

    private fun applyWallUnlessSettled(templateUrl: String) {
        if (!decidesPaywall) {
            Log.w(surfaceLogTag, "[$templateTag] Wall served on an open article — ignored (dashboard anomaly)")
            return
        }
        if (isOutcomeSettled()) {
            Log.i(surfaceLogTag, "[$templateTag] Wall ignored — the access outcome of this article is already applied")
            return
        }
        applyWallReady(templateUrl)
    }

    private fun applyManinaUnlessWalled(templateUrl: String, normalizedSelector: String?) {
        // A manina never replaces a wall already applied.
        if (state.value.outcome == LeafPianoPromptOutcome.Wall) {
            Log.i(surfaceLogTag, "[$templateTag] Manina ignored — the wall already resolved this execution")
            return
        }
        applyManinaReady(templateUrl, ManinaTypeResolver.resolve(normalizedSelector))
    }

    /**
     * Reveals an applied manina, after the template's delay when the gate schedules one,
     * immediately otherwise.
     */
    override fun onTemplateReady(delaySeconds: Int?) {
        if (state.value.outcome == LeafPianoPromptOutcome.Manina &&
            !revealDelayGate.schedule(delaySeconds, viewModelScope) {
                updateState { it.copy(isTemplateReady = true) }
            }
        ) {
            updateState { it.copy(isTemplateReady = true) }
        }
    }

    private fun applyManinaReady(templateUrl: String, maninaType: String) {
        updateState {
            it.copy(
                outcome = LeafPianoPromptOutcome.Manina,
                templateUrl = templateUrl,
                isTemplateReady = false,
                isLoading = false,
                maninaType = maninaType,
                error = null,
            )
        }
        // The reveal comes from onTemplateReady.
    }

    private fun applyWallReady(templateUrl: String) {
        // A pending manina reveal is moot once the wall applies; the wall is revealed at once.
        revealDelayGate.cancel()
        updateState {
            it.copy(
                outcome = LeafPianoPromptOutcome.Wall,
                templateUrl = templateUrl,
                isTemplateReady = true,
                isLoading = false,
                error = null,
            )
        }
    }

    /** Every template is expected to go through the selector routing instead. */
    override fun applyTemplateReady(templateUrl: String) {
        Log.w(surfaceLogTag, "applyTemplateReady reached without selector routing — no access decision taken")
    }

    /**
     * A failed execution marks the promos as failed. An already settled outcome is kept and only
     * the loading state ends; otherwise the leaf fails open to full access with the error.
     */
    override fun applyExperienceError(throwable: Throwable) {
        publishPromoDeliveries(PROMO_SELECTORS.associateWith { PianoTemplateDelivery.Failed(throwable) })
        if (isOutcomeSettled()) {
            Log.i(
                surfaceLogTag,
                "[$templateTag] Experience failed — the applied access outcome is kept",
                throwable,
            )
            updateState { it.copy(isLoading = false) }
            return
        }
        revealDelayGate.cancel()
        Log.i(surfaceLogTag, "[$templateTag] Experience failed -> FullAccess (fail-open)", throwable)
        outcomeSettledByCompletedCycle = true
        updateState {
            it.copy(
                outcome = LeafPianoPromptOutcome.FullAccess,
                templateUrl = null,
                isTemplateReady = false,
                isLoading = false,
                error = errorFromException(throwable),
            )
        }
    }

    /** No wall nor manina for this reader: the article is open. */
    private fun applyFullAccess() {
        revealDelayGate.cancel()
        updateState {
            it.copy(
                outcome = LeafPianoPromptOutcome.FullAccess,
                templateUrl = null,
                isTemplateReady = false,
                isLoading = false,
                maninaType = "generica",
                error = null,
            )
        }
    }

    /** No template arrived: full access, unless the outcome is already settled. */
    override suspend fun handleNoTemplateWithinTimeout() {
        if (isOutcomeSettled()) {
            Log.i(surfaceLogTag, "[$templateTag] Empty response — the applied access outcome is kept")
            return
        }
        Log.i(surfaceLogTag, "[$templateTag] Piano execute completed without template -> FullAccess")
        applyFullAccess()
        outcomeSettledByCompletedCycle = true
    }

    /**
     * Redistributes the promos of the completed cycle and, unless the outcome is already
     * settled, settles it: a decisional template has already been applied, otherwise the
     * article opens.
     */
    override fun onExperienceCompleted(templates: List<PianoTemplateEvent>) {
        publishPromoDeliveries(resolvePromoDeliveries(templates))
        if (isOutcomeSettled()) {
            Log.d(surfaceLogTag, "[$templateTag] Promos redistributed — the access outcome is untouched")
            return
        }
        if (templates.any { decidesAccess(it) }) {
            outcomeSettledByCompletedCycle = true
        } else {
            Log.i(surfaceLogTag, "[$templateTag] Response without wall nor manina -> FullAccess")
            applyFullAccess()
            outcomeSettledByCompletedCycle = true
        }
    }

    /**
     * Resolves the delivery of each owned promo selector: the first template of that selector in
     * the cycle, or [PianoTemplateDelivery.Absent] when the execution did not deliver one.
     */
    private fun resolvePromoDeliveries(
        templates: List<PianoTemplateEvent>,
    ): Map<String, PianoTemplateDelivery> {
        val delivered = LinkedHashMap<String, PianoTemplateDelivery>()
        templates.forEach { template ->
            val selector = PianoSelectorMatching.normalizedOrNull(template.containerSelector)
            if (selector == null || selector !in PROMO_SELECTORS || selector in delivered) return@forEach
            delivered[selector] = PianoTemplateDelivery.Template(
                templateUrl = template.templateUrl,
                delaySeconds = template.delaySeconds,
                containerSelector = template.containerSelector,
            )
        }
        return PROMO_SELECTORS.associateWith { selector -> delivered[selector] ?: PianoTemplateDelivery.Absent }
    }

    /** Hands an execution's promo deliveries to the store and claims this screen if visible. */
    private fun publishPromoDeliveries(deliveries: Map<String, PianoTemplateDelivery>) {
        screenTemplateStore.publish(PianoScreenDeliveries(screenKey, executionReason, deliveries))
        claimVisibleScreen()
    }

    /** Claims the screen-owner as this leaf — no-op while it is not the visible page. */
    private fun claimVisibleScreen() {
        if (!isPageVisible) return
        screenTemplateStore.setCurrent(screenKey)
    }

    /** Does this template drive the leaf's access decision? */
    private fun decidesAccess(template: PianoTemplateEvent): Boolean {
        val selector = PianoSelectorMatching.normalizedOrNull(template.containerSelector) ?: return false
        return selector == WALL_CONTAINER_SELECTOR || ManinaTypeResolver.isManinaSelector(selector)
    }

    private fun isOutcomeSettled(): Boolean = decidesPaywall && outcomeSettledByCompletedCycle

    private fun baselineOutcome(): LeafPianoPromptOutcome =
        if (decidesPaywall) LeafPianoPromptOutcome.Pending else LeafPianoPromptOutcome.FullAccess

    /** Drops this leaf's promo buffer at end-of-life. */
    override fun onCleared() {
        refreshCoalescer.cancel()
        revealDelayGate.cancel()
        screenTemplateStore.remove(screenKey)
        super.onCleared()
    }

    override fun handleShowVetrina(tag: String) {
        trackManinaClickIfManina()
        emit(LeafPianoPromptEffect.OpenVetrina(tag))
    }

    override fun handleOpenInternalLink(url: String) {
        trackManinaClickIfManina()
        emit(LeafPianoPromptEffect.OpenInternalWebView(url))
    }

    override fun handleOpenExternalLink(url: String) {
        trackManinaClickIfManina()
        emit(LeafPianoPromptEffect.OpenExternalUrl(url))
    }

    override fun handleAuthRequest() {
        trackManinaClickIfManina()
        trackWallLoginIfWall()
        emit(LeafPianoPromptEffect.OpenStandaloneAuth)
    }

    override fun handleStartPurchase(productId: String, isChangeOffer: Boolean) {
        trackManinaClickIfManina()
        trackWallSubscribeIfWall(productId)
        emit(LeafPianoPromptEffect.StartPurchase(productId, isChangeOffer))
    }

    override fun handleClose() {
        // The wall is not dismissible: a Close sent by a wall template is tracked and ignored.
        if (isWallOutcome()) {
            trackWallCloseIfWall()
            Log.w(surfaceLogTag, "[$templateTag] Wall ignored Close action — wall non-dismissible (anomaly)")
            return
        }
        onEvent(LeafPianoPromptEvent.DismissManina)
    }

    /** Dismisses the manina for the rest of the reading session, once. */
    private fun dismissManina() {
        if (state.value.maninaDismissed) return
        revealDelayGate.cancel()
        Log.d(surfaceLogTag, "Leaf manina dismissed for the reading session")
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                PianoSurfaceTracking.maninaCloseAction(state.value.maninaType),
                mapOf(
                    "cor.subsection" to "manina",
                    "action.manina_btn" to "close",
                    "cor.tipo_manina" to state.value.maninaType,
                ),
            ),
        )
        updateState { it.copy(maninaDismissed = true) }
        emit(LeafPianoPromptEffect.ManinaDismissed)
    }

    private fun trackManinaClickIfManina() {
        if (!isManinaOutcome()) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                PianoSurfaceTracking.maninaClickAction(state.value.maninaType),
                mapOf(
                    "cor.subsection" to "manina",
                    "action.manina_btn" to "click",
                    "cor.tipo_manina" to state.value.maninaType,
                ),
            ),
        )
    }

    private fun trackWallSubscribeIfWall(productId: String) {
        if (!isWallOutcome()) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                PianoSurfaceTracking.subscribeAction("wall"),
                mapOf(
                    "cor.subsection" to "wall",
                    PianoSurfaceTracking.buttonKey("wall") to "subscribe",
                    "cor.product_btn_clicked" to productId,
                    "cor.productid_selezionato" to productId,
                ),
            ),
        )
    }

    private fun trackWallLoginIfWall() {
        if (!isWallOutcome()) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                PianoSurfaceTracking.loginAction("wall"),
                mapOf(
                    "cor.subsection" to "wall",
                    PianoSurfaceTracking.buttonKey("wall") to "login",
                ),
            ),
        )
    }

    private fun trackWallCloseIfWall() {
        if (!isWallOutcome()) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                PianoSurfaceTracking.closeAction("wall"),
                mapOf(
                    "cor.subsection" to "wall",
                    PianoSurfaceTracking.buttonKey("wall") to "close",
                ),
            ),
        )
    }

    private fun isManinaOutcome(): Boolean =
        state.value.outcome == LeafPianoPromptOutcome.Manina

    private fun isWallOutcome(): Boolean =
        state.value.outcome == LeafPianoPromptOutcome.Wall

    companion object {
        const val MANINA_CONTAINER_SELECTOR = "piano_web_view"
        const val WALL_CONTAINER_SELECTOR = "piano_wall_web_view"

        internal val PROMO_SELECTORS: Set<String> = setOf("piano_header_web_view", "piano_banner_web_view")
    }
}
