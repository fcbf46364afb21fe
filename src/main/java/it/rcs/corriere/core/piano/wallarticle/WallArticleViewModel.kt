package it.rcs.corriere.core.piano.wallarticle

import android.util.Log
import io.piano.android.composer.ComposerException
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.template.BasePianoSurfaceViewModel
import it.rcs.corriere.core.piano.tracking.PianoWallTracking

private const val TAG = "WallArticleVM"

/**
 * ViewModel della Wallarticle WebView (Wall vero, non-dismissibile).
 *
 * Il wall non è mai dismissibile: `Close` viene ignorato e [requestDismissForSession] non fa
 * nulla. In caso di errore o di assenza di template entro il timeout si applica fail-open
 * ([WallArticleEffect.FailOpen]).
 *
 * Lo stato e la tracciatura del wall (visualizzazione, login, acquisto, chiusura) vivono qui.
 */
@Suppress("LongParameterList")
class WallArticleViewModel(
    private val item: WallArticleItem,
    pianoComposer: PianoComposer,
    customVariablesProvider: PianoCustomVariablesProvider,
    authStateHolder: AuthStateHolder,
    subscriptionStateHolder: SubscriptionStateHolder,
    refreshSignal: PianoExperienceRefreshSignal,
    private val pageContextStateHolder: PageContextStateHolder,
    private val trackEvent: TrackEventUseCase,
) : BasePianoSurfaceViewModel<WallArticleState, WallArticleEvent, WallArticleEffect, WallArticleError>(
    initialState = WallArticleState(),
    pianoComposer = pianoComposer,
    customVariablesProvider = customVariablesProvider,
    authStateHolder = authStateHolder,
    subscriptionStateHolder = subscriptionStateHolder,
    refreshSignal = refreshSignal,
    surfaceLogTag = TAG,
) {

    companion object {

        /**
         * Selettore del container atteso per il template del wall.
         */
        const val CONTAINER_SELECTOR = "piano_wall_web_view"
    }

    override val templateTag: String = item.tag

    /**
     * The template must render into a container with this selector for the wall to match it.
     */
    override val expectedContainerSelector: String = CONTAINER_SELECTOR

    /**
     * The same canonicalUrl is used for the page view tracked in applyTemplateReady.
     */
    override fun experienceUrl(): String? = item.canonicalUrl

    override fun onEvent(event: WallArticleEvent) {
        when (event) {
            // A second Initialize reloads the experience instead of calling initializeIfNeeded
            // again, so returning to the wall fetches a fresh result.
            WallArticleEvent.Initialize -> if (isInitialLoadStarted) reloadExperience() else initializeIfNeeded()
            WallArticleEvent.RefreshOnAuthChange -> reloadExperience()
        }
    }

    override suspend fun buildCustomVariables(): PianoCustomVariables =
        customVariablesProvider.build(
            // Contesto neutro se richiesto dall'item, altrimenti il contesto di pagina corrente.
            pageContext = if (item.useNeutralPageContext) PianoPageContext.NEUTRAL else pageContextStateHolder.state.value,
            extraVariables = emptyMap(),
        )

    override fun updateOnLoadStarting() = updateState { copy(isLoading = true, error = null) }

    /**
     * On reload, templateUrl and isLoading keep their previous values. The old URL stays in state
     * until the next applyTemplateReady replaces it.
     */
    override fun updateOnReloadStarting() = updateState { copy(isTemplateReady = false, error = null, isFailOpen = false) }

    override fun updateOnUnknownFailure(throwable: Throwable) = applyExperienceError(throwable)

    override fun errorFromException(throwable: Throwable): WallArticleError {
        // Falls back to toString() when message is null, so the error always carries text. Only
        // ComposerException maps to PianoExecuteFailure.
        val message = throwable.message ?: throwable.toString()
        return when (throwable) {
            is ComposerException -> WallArticleError.PianoExecuteFailure(message)
            else -> WallArticleError.Unknown(message)
        }
    }

    override fun applyTemplateReady(templateUrl: String) {
        updateState {
            copy(
                templateUrl = templateUrl,
                isLoading = false,
                isTemplateReady = true,
                error = null,
                isFailOpen = false,
            )
        }
        // Page view del wall alla comparsa del template.
        trackEvent(PianoWallTracking.pageView(item.canonicalUrl))
        // State is updated and the page view tracked before the effect is emitted.
        emit(WallArticleEffect.TemplateReady(url = templateUrl))
    }

    override fun applyExperienceError(throwable: Throwable) {
        updateState {
            copy(
                error = errorFromException(throwable),
                isLoading = false,
                isTemplateReady = false,
                isFailOpen = true,
            )
        }
        // Every experience error ends in FailOpen. Nothing here retries, so the reader is let
        // through rather than left on a blank wall.
        emit(WallArticleEffect.FailOpen)
    }

    override fun handleShowVetrina(tag: String) = emit(WallArticleEffect.OpenVetrina(tag))

    override fun handleOpenInternalLink(url: String) = emit(WallArticleEffect.OpenInternalWebView(url))

    override fun handleOpenExternalLink(url: String) = emit(WallArticleEffect.OpenExternalUrl(url))

    override fun handleAuthRequest() {
        trackEvent(PianoWallTracking.loginAction())
        emit(WallArticleEffect.OpenStandaloneAuth)
    }

    override fun handleStartPurchase(productId: String, isChangeOffer: Boolean) {
        // Vetrina dal wall: `subscribe` al tap d'acquisto, anche in modalità cambio piano.
        trackEvent(PianoWallTracking.subscribeAction(productId))
        emit(WallArticleEffect.StartPurchase(productId, isChangeOffer))
    }

    // Wall non-dismissibile: `Close` viene ignorato. Resta il tracciamento della chiusura e
    // il Log.w segnala l'emissione anomala.
    override fun handleClose() {
        // Close is still tracked even though it causes no dismissal.
        trackEvent(PianoWallTracking.closeAction())
        Log.w(surfaceLogTag, "[$templateTag] Wall ignored Close action — wall non-dismissible (anomaly)")
    }

    // Wall non-dismissibile: niente dismiss in sessione.
    override fun requestDismissForSession() {
        // N/A — wall non-dismissibile.
    }

    override suspend fun handleNoTemplateWithinTimeout() {
        Log.i(surfaceLogTag, "[$templateTag] Piano execute completed without template -> FailOpen")
        updateState {
            copy(
                isFailOpen = true,
                isTemplateReady = false,
                isLoading = false,
            )
        }
        // Unlike applyExperienceError, this leaves error untouched, so a timeout fails open
        // without recording an error.
        sendEffect(WallArticleEffect.FailOpen)
    }
}
