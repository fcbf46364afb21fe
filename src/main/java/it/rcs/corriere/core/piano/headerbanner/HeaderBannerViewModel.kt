/*
 * Adapts the shared Piano surface base class to a header banner that the user can dismiss. UI
 * events arrive through onEvent, and the base-class hooks update the immutable HeaderBannerState
 * through updateState. Template callbacks are forwarded to the consumer as HeaderBannerEffect
 * values through emit. Experience loads are blocked while dismissedForSession is set, and
 * onSharedScreenChanged clears that flag. Failures are mapped by exception type into
 * HeaderBannerError variants, and the promo tap and the close press are both sent to
 * TrackEventUseCase.
 */
package it.rcs.corriere.core.piano.headerbanner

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
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.LastPageViewHolder
import it.rcs.corriere.core.domain.tracking.promo.PromoSpaceTracking
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.screen.PianoExecutionReason
import it.rcs.corriere.core.piano.template.BasePianoSurfaceViewModel
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import java.io.IOException

/**
 * Passed to the base class as surfaceLogTag, which every Log call in this class uses.
 */
private const val TAG = "HeaderBannerVM"

/**
 * Persistent header banner VM built on [BasePianoSurfaceViewModel].
 *
 * [handleShowVetrina] / [handleOpenInternalLink] / [handleOpenExternalLink] /
 * [handleAuthRequest] / [handleStartPurchase] forward the payload as an effect
 * to the VM consumer.
 */
class HeaderBannerViewModel(
    pianoComposer: PianoComposer,
    customVariablesProvider: PianoCustomVariablesProvider,
    authStateHolder: AuthStateHolder,
    subscriptionStateHolder: SubscriptionStateHolder,
    refreshSignal: PianoExperienceRefreshSignal,
    private val pageContextStateHolder: PageContextStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val lastPageViewHolder: LastPageViewHolder,
    templateSource: PianoTemplateSource = PianoTemplateSource.SelfExecuting,
) : BasePianoSurfaceViewModel<HeaderBannerState, HeaderBannerEvent, HeaderBannerEffect, HeaderBannerError>(
    initialState = HeaderBannerState(),
    pianoComposer = pianoComposer,
    customVariablesProvider = customVariablesProvider,
    authStateHolder = authStateHolder,
    subscriptionStateHolder = subscriptionStateHolder,
    refreshSignal = refreshSignal,
    surfaceLogTag = TAG,
    templateSource = templateSource,
) {

    /**
     * Read from the page context holder on every access rather than cached, so it follows
     * whichever content tier is current at that moment.
     */
    override val templateTag: String?
        get() = pageContextStateHolder.state.value.contentTier

    /**
     * Set to CONTAINER_SELECTOR, the same public constant that the host can read from the
     * companion object.
     */
    override val expectedContainerSelector: String = CONTAINER_SELECTOR

    override fun onEvent(event: HeaderBannerEvent) {
        when (event) {
            HeaderBannerEvent.Initialize -> initializeIfNeeded()
            HeaderBannerEvent.RefreshOnAuthChange -> reloadExperience()
            HeaderBannerEvent.DismissForSession -> dismissForSession()
        }
    }

    /**
     * Returns false once the banner is dismissed, and keeps doing so until onSharedScreenChanged
     * resets the flag.
     */
    override fun isExperienceLoadAllowed(): Boolean =
        !state.value.dismissedForSession

    /**
     * Uses the empty page context and no extra variables, so the variables do not depend on the
     * page being shown.
     */
    override suspend fun buildCustomVariables(): PianoCustomVariables =
        customVariablesProvider.build(PianoPageContext.EMPTY, emptyMap())

    /**
     * Clears any earlier error when a load starts, but leaves templateUrl and isTemplateReady as
     * they are, so a template already shown stays visible during the load.
     */
    override fun updateOnLoadStarting() {
        updateState {
            copy(
                isLoading = true,
                error = null,
            )
        }
    }

    /**
     * Hides the template on reload but leaves isLoading and error unchanged.
     */
    override fun updateOnReloadStarting() {
        updateState { copy(isTemplateReady = false) }
    }

    /**
     * When the throwable has no message, its toString result becomes the reason instead, which is
     * the class name of the throwable.
     */
    override fun updateOnUnknownFailure(throwable: Throwable) {
        updateState {
            copy(
                isLoading = false,
                error = HeaderBannerError.Unknown(
                    reason = throwable.message ?: throwable.toString(),
                ),
            )
        }
    }

    /**
     * Checks ComposerException first, then IOException, and falls back to Unknown for any other
     * throwable, using the same message fallback as updateOnUnknownFailure.
     */
    override fun errorFromException(throwable: Throwable): HeaderBannerError {
        val message = throwable.message ?: throwable.toString()
        return when (throwable) {
            is ComposerException -> HeaderBannerError.PianoExecuteFailure(message)
            is IOException -> HeaderBannerError.NetworkError(message)
            else -> HeaderBannerError.Unknown(message)
        }
    }

    /**
     * A successful template clears loading and error in the same update, so the UI never sees a
     * ready template together with a stale error.
     */
    override fun applyTemplateReady(templateUrl: String) {
        updateState {
            copy(
                templateUrl = templateUrl,
                isTemplateReady = true,
                isLoading = false,
                error = null,
            )
        }
    }

    /**
     * Keeps the previous templateUrl but marks the template as not ready, and records the error
     * mapped from the throwable.
     */
    override fun applyExperienceError(throwable: Throwable) {
        updateState {
            copy(
                isTemplateReady = false,
                isLoading = false,
                error = errorFromException(throwable),
            )
        }
    }

    override fun handleShowVetrina(tag: String) {
        emit(HeaderBannerEffect.OpenVetrina(tag))
    }

    override fun handleOpenInternalLink(url: String) {
        emit(HeaderBannerEffect.OpenInternalWebView(url))
    }

    override fun handleOpenExternalLink(url: String) {
        emit(HeaderBannerEffect.OpenExternalUrl(url))
    }

    override fun handleAuthRequest() {
        emit(HeaderBannerEffect.OpenStandaloneAuth)
    }

    override fun handleStartPurchase(productId: String, isChangeOffer: Boolean) {
        emit(HeaderBannerEffect.StartPurchase(productId, isChangeOffer))
    }

    /**
     * Goes through onEvent, so a request coming from the template and one coming from the UI take
     * the same path.
     */
    override fun requestDismissForSession() {
        onEvent(HeaderBannerEvent.DismissForSession)
    }

    override fun onPromoCtaTapped() {
        // The banner is the "spazio promo" surface.
        trackEvent(PromoSpaceTracking.spazioPromoEvent(lastPageViewHolder.latest()))
    }

    /**
     * Clears the template without setting dismissedForSession, so a later load can still bring the
     * header back; any existing error is left in place.
     */
    override suspend fun handleNoTemplateWithinTimeout() {
        Log.d(surfaceLogTag, "No template on revalidation — removing header")
        updateState {
            copy(
                templateUrl = null,
                isTemplateReady = false,
                isLoading = false,
            )
        }
    }

    private fun dismissForSession() {
        // A repeated dismissal returns here, so the close is tracked only once for each dismissal.
        if (state.value.dismissedForSession) return

        Log.d(surfaceLogTag, "Header banner dismissed for session")

        // The dismiss action is the close-the-vetrina press.
        trackVetrinaClose()

        // Cancels the pending load before clearing the state, so that a load already in flight
        // does not restore the template after the dismissal.
        cancelLoadJob()
        updateState {
            copy(
                templateUrl = null,
                isTemplateReady = false,
                dismissedForSession = true,
            )
        }
    }

    /**
     * Both the action name and the button key are built from the "vetrina" section name, and the
     * button value is "close".
     */
    private fun trackVetrinaClose() {
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = PianoSurfaceTracking.closeAction("vetrina"),
                params = mapOf(
                    "cor.subsection" to "vetrina",
                    PianoSurfaceTracking.buttonKey("vetrina") to "close",
                ),
            ),
        )
    }

    override fun onSharedScreenChanged() {
        // A new screen re-earns its own vetrina (session dismissal applies
        // only to the screen that was active when the user closed it).
        if (state.value.dismissedForSession) {
            Log.d(surfaceLogTag, "Screen changed — header eligible again")
            updateState { copy(dismissedForSession = false) }
        }
    }

    /**
     * When the reason does not reset the surface while pending, the previous header is kept and
     * only the loading flag is cleared; otherwise the failure hides the template through
     * applyExperienceError.
     */
    override fun applySharedFailure(cause: Throwable, reason: PianoExecutionReason) {
        if (!reason.resetsSurfaceWhilePending()) {
            Log.d(
                surfaceLogTag,
                "Screen experience failed on a $reason refresh — keeping previous header",
            )
            updateState { copy(isLoading = false) }
        } else {
            applyExperienceError(cause)
        }
    }

    public companion object {
        /** Container selector the header template is expected to target. */
        public const val CONTAINER_SELECTOR: String = "piano_header_web_view"
    }
}
