/*
 * Runs the Piano banner on an article page and maps the callbacks of BasePianoSurfaceViewModel
 * onto PageBannerState updates and PageBannerEffect emissions. UI events come in through onEvent.
 * Template results arrive through the apply and update hooks, and link, auth and purchase actions
 * go out as one-shot effects. The page context supplies the template tag and the custom variables.
 * The dismissedForSession flag gates every later load through isExperienceLoadAllowed.
 */
package it.rcs.corriere.core.piano.pagebanner

import android.util.Log
import io.piano.android.composer.ComposerException
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.LastPageViewHolder
import it.rcs.corriere.core.domain.tracking.promo.PromoSpaceTracking
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.template.BasePianoSurfaceViewModel
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import java.io.IOException

private const val TAG: String = "PageBannerVM"

/**
 * Banner Piano della pagina articolo.
 *
 * Il template è generato a partire dal **tier corrente della pagina articolo**
 * (`pageContextStateHolder.state.contentTier`).
 */
class PageBannerViewModel(
    private val itemId: String,
    pianoComposer: PianoComposer,
    customVariablesProvider: PianoCustomVariablesProvider,
    authStateHolder: AuthStateHolder,
    subscriptionStateHolder: SubscriptionStateHolder,
    refreshSignal: PianoExperienceRefreshSignal,
    private val pageContextStateHolder: PageContextStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val lastPageViewHolder: LastPageViewHolder,
    templateSource: PianoTemplateSource = PianoTemplateSource.SelfExecuting,
) : BasePianoSurfaceViewModel<PageBannerState, PageBannerEvent, PageBannerEffect, PageBannerError>(
    initialState = PageBannerState(itemId = itemId),
    pianoComposer = pianoComposer,
    customVariablesProvider = customVariablesProvider,
    authStateHolder = authStateHolder,
    subscriptionStateHolder = subscriptionStateHolder,
    refreshSignal = refreshSignal,
    surfaceLogTag = TAG,
    templateSource = templateSource
) {

    /**
     * Initialize goes to initializeIfNeeded, which suggests repeated Initialize events are
     * tolerated. An auth change reloads the experience rather than initializing it again.
     */
    override fun onEvent(event: PageBannerEvent) {
        when (event) {
            PageBannerEvent.Initialize -> initializeIfNeeded()
            PageBannerEvent.RefreshOnAuthChange -> reloadExperience()
            PageBannerEvent.DismissForSession -> dismissForSession()
        }
    }

    /**
     * No code here resets dismissedForSession, so once the banner is dismissed this returns false
     * for the rest of this view model's life.
     */
    override fun isExperienceLoadAllowed(): Boolean = !state.value.dismissedForSession

    /**
     * Reads the page context at call time, so a tier change made before a reload is picked up. No
     * surface-specific variables are added.
     */
    override suspend fun buildCustomVariables(): PianoCustomVariables =
        customVariablesProvider.build(
            pageContext = pageContextStateHolder.state.value,
            extraVariables = emptyMap()
        )

    /**
     * Clears the previous error but keeps templateUrl and isTemplateReady, so an already loaded
     * template stays visible while a new load runs.
     */
    override fun updateOnLoadStarting() {
        updateState { it.copy(isLoading = true, error = null) }
    }

    /**
     * Only readiness is reset here. templateUrl keeps its old value until applyTemplateReady or a
     * dismiss replaces it.
     */
    override fun updateOnReloadStarting() {
        updateState { it.copy(isTemplateReady = false) }
    }

    /**
     * Unlike applyExperienceError, this leaves isTemplateReady unchanged and always reports
     * Unknown, whatever the exception type.
     */
    override fun updateOnUnknownFailure(throwable: Throwable) {
        updateState {
            it.copy(
                isLoading = false,
                error = PageBannerError.Unknown(throwable.message ?: throwable.toString())
            )
        }
    }

    /**
     * When the message is null, toString is used instead, so the text is never null. A
     * ComposerException becomes PianoExecuteFailure, an IOException becomes NetworkError, and
     * anything else becomes Unknown.
     */
    override fun errorFromException(throwable: Throwable): PageBannerError {
        val message = throwable.message ?: throwable.toString()
        return when (throwable) {
            is ComposerException -> PageBannerError.PianoExecuteFailure(message)
            is IOException -> PageBannerError.NetworkError(message)
            else -> PageBannerError.Unknown(message)
        }
    }

    /**
     * A successful template clears both loading and any earlier error in a single state update.
     */
    override fun applyTemplateReady(templateUrl: String) {
        updateState {
            it.copy(
                templateUrl = templateUrl,
                isTemplateReady = true,
                isLoading = false,
                error = null
            )
        }
    }

    override fun applyExperienceError(throwable: Throwable) {
        updateState {
            it.copy(
                isTemplateReady = false,
                isLoading = false,
                error = errorFromException(throwable)
            )
        }
    }

    /**
     * Each navigation and purchase hook is forwarded one-to-one as an effect. The view model
     * itself does no navigation.
     */
    override fun handleShowVetrina(tag: String) {
        emit(PageBannerEffect.OpenVetrina(tag))
    }

    override fun handleOpenInternalLink(url: String) {
        emit(PageBannerEffect.OpenInternalWebView(url))
    }

    override fun handleOpenExternalLink(url: String) {
        emit(PageBannerEffect.OpenExternalUrl(url))
    }

    override fun handleAuthRequest() {
        emit(PageBannerEffect.OpenStandaloneAuth)
    }

    override fun handleStartPurchase(productId: String, isChangeOffer: Boolean) {
        emit(PageBannerEffect.StartPurchase(productId, isChangeOffer))
    }

    /**
     * Goes through onEvent so that requests from the template take the same guarded path as
     * requests from the UI.
     */
    override fun requestDismissForSession() {
        onEvent(PageBannerEvent.DismissForSession)
    }

    /**
     * Attaches the most recent page view from lastPageViewHolder to the promo-space event.
     */
    override fun onPromoCtaTapped() {
        trackEvent(PromoSpaceTracking.spazioPromoEvent(lastPageViewHolder.latest()))
    }

    override val expectedContainerSelector: String = CONTAINER_SELECTOR

    /** Il tag del template è il `contentTier` Piano della pagina articolo corrente. */
    override val templateTag: String?
        get() = pageContextStateHolder.state.value.contentTier

    /**
     * The early return makes dismissal idempotent, so the close event is tracked only once. The
     * load job is cancelled before the state is cleared, so a load already running does not
     * continue after the template has been dropped.
     */
    private fun dismissForSession() {
        if (state.value.dismissedForSession) return
        Log.i(surfaceLogTag, "[$itemId] Dismiss for session — banner will collapse for the rest of the session")
        trackVetrinaClose()
        cancelLoadJob()
        updateState {
            it.copy(templateUrl = null, isTemplateReady = false, dismissedForSession = true)
        }
        emit(PageBannerEffect.DismissedForSession)
    }

    /** Traccia la chiusura della vetrina come evento Custom con il pulsante "close". */
    private fun trackVetrinaClose() {
        // Sends a Custom action with the subsection set to vetrina and the vetrina button key set
        // to close.
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = PianoSurfaceTracking.closeAction("vetrina"),
                params = mapOf(
                    "cor.subsection" to "vetrina",
                    PianoSurfaceTracking.buttonKey("vetrina") to "close"
                )
            )
        )
    }

    /**
     * CONTAINER_SELECTOR is what this surface returns as expectedContainerSelector.
     */
    companion object {
        /** Selettore del container del banner. */
        const val CONTAINER_SELECTOR: String = "piano_banner_web_view"
    }
}
