/*
 * Drives the Manina overlay: it builds Piano custom variables from the current page context,
 * tracks template load and failure in ManinaPianoState, and turns template actions into one-shot
 * effects and tracking events. When a shared template origin arrives, onSharedTemplateOrigin
 * stores it, and onTemplateReadyForSelector then folds it, together with the rendered selector,
 * into renderedTemplate. That attribution feeds the state's screen key and every page-view, click
 * and close event. Revealing waits on RevealDelayGate and ManinaPresenceController, and a reload
 * or a dismissal clears template state and cancels any pending reveal.
 */
package it.rcs.corriere.core.piano.manina

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.piano.android.composer.ComposerException
import it.rcs.corriere.core.common.webview.cookies.toUiCookie
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.webview.usecase.BuildWebViewCookiesUseCase
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCache
import it.rcs.corriere.core.piano.screen.PianoScreenDeliveries
import it.rcs.corriere.core.piano.template.BasePianoSurfaceViewModel
import it.rcs.corriere.core.piano.template.PianoTemplateSource
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import kotlinx.coroutines.launch
import java.io.IOException

private const val TAG = "ManinaPianoVM"

/**
 * Piano view model for the Manina surface.
 */
class ManinaPianoViewModel(
    pianoComposer: PianoComposer,
    customVariablesProvider: PianoCustomVariablesProvider,
    authStateHolder: AuthStateHolder,
    subscriptionStateHolder: SubscriptionStateHolder,
    refreshSignal: PianoExperienceRefreshSignal,
    private val pageContextStateHolder: PageContextStateHolder,
    private val presenceController: ManinaPresenceController,
    private val trackEvent: TrackEventUseCase,
    private val buildWebViewCookies: BuildWebViewCookiesUseCase,
    private val customVariablesCache: CustomVariablesCache,
    private val revealDelayGate: RevealDelayGate = RevealDelayGate(),
    templateSource: PianoTemplateSource = PianoTemplateSource.SelfExecuting,
) : BasePianoSurfaceViewModel<
    ManinaPianoState,
    ManinaPianoEvent,
    ManinaPianoEffect,
    ManinaPianoError,
>(
    initialState = ManinaPianoState(),
    pianoComposer = pianoComposer,
    customVariablesProvider = customVariablesProvider,
    authStateHolder = authStateHolder,
    subscriptionStateHolder = subscriptionStateHolder,
    refreshSignal = refreshSignal,
    surfaceLogTag = "ManinaPianoVM",
    templateSource = templateSource,
) {
    override val templateTag: String = TEMPLATE_TAG

    override val preservesHomepageVariable: Boolean = true

    /**
     * These are the same sets ManinaTypeResolver uses, so the selectors the base class accepts are
     * the ones resolve() and isManinaSelector() know about.
     */
    override val expectedContainerSelectors: Set<String> = ManinaTypeResolver.ACCEPTED_SELECTORS

    override val expectedContainerSelectorFamilies: Set<String> = ManinaTypeResolver.FAMILY_PREFIXES

    /** Origin of the shared template about to be rendered, consumed by [onTemplateReadyForSelector]. */
    private var incomingTemplateOrigin: PianoScreenDeliveries? = null

    /** Attribution of the template actually rendered, resolved from its `containerSelector`. */
    private var renderedTemplate: ManinaTemplateAttribution = ManinaTemplateAttribution(
        maninaType = "generica",
        section = null,
        screenKey = null,
        catalogType = null,
    )

    /**
     * One-shot guard for the renew_cc exit: the webview opens at most once per delivered template.
     * Reset in [updateOnReloadStarting].
     */
    private var renewCreditCardDispatched: Boolean = false

    /**
     * Each event maps to one action; RefreshOnAuthChange always reloads, whereas Initialize defers
     * to initializeIfNeeded.
     */
    override fun onEvent(event: ManinaPianoEvent) = when (event) {
        ManinaPianoEvent.Initialize -> initializeIfNeeded()
        ManinaPianoEvent.RefreshOnAuthChange -> reloadExperience()
        ManinaPianoEvent.DismissForSession -> dismissForSession()
    }

    /**
     * Resolves the page context from the state holder and passes it to the provider,
     * falling back to a home page context when none is set yet.
     */
    override suspend fun buildCustomVariables(): PianoCustomVariables {
        // Reads a snapshot once, so a page context that changes mid-build does not affect this
        // request.
        val rawContext = pageContextStateHolder.state.value
        // When the holder still holds PianoPageContext.EMPTY, the build uses a home page context
        // (section "sezione_home", pageType "t_home", isHomepage true) in place of an empty one.
        val context = if (rawContext == PianoPageContext.EMPTY) {
            PianoPageContext(
                section = "sezione_home",
                pageType = "t_home",
                isHomepage = true,
            )
        } else {
            rawContext
        }
        return customVariablesProvider.build(
            pageContext = context,
            extraVariables = emptyMap(),
        )
    }

    override fun updateOnLoadStarting() {
        updateState { it.copy(isLoading = true, error = null) }
    }

    /**
     * The pending delayed reveal is cancelled before the template is cleared, so it cannot show
     * the Manina for a template that is being replaced; the renew_cc guard is rearmed for the next
     * template.
     */
    override fun updateOnReloadStarting() {
        revealDelayGate.cancel()
        renewCreditCardDispatched = false
        presenceController.onManinaReloadStarted()
        updateState { it.copy(templateUrl = null, isTemplateReady = false, templateScreenKey = null) }
    }

    /**
     * Falls back to the throwable's toString when it has no message, so the error text is never
     * null.
     */
    override fun updateOnUnknownFailure(throwable: Throwable) {
        updateState {
            it.copy(
                isLoading = false,
                error = ManinaPianoError.Unknown(throwable.message ?: throwable.toString()),
            )
        }
    }

    override fun errorFromException(throwable: Throwable): ManinaPianoError {
        val message = throwable.message ?: throwable.toString()
        // ComposerException maps to PianoExecuteFailure and IOException to NetworkError; any other
        // throwable becomes Unknown.
        return when (throwable) {
            is ComposerException -> ManinaPianoError.PianoExecuteFailure(message)
            is IOException -> ManinaPianoError.NetworkError(message)
            else -> ManinaPianoError.Unknown(message)
        }
    }

    override fun onTemplateReadyForSelector(templateUrl: String, containerSelector: String?) {
        // Capture the rendered template's attribution from its own selector, so family, section and
        // screenKey always come from the same template.
        val incoming = incomingTemplateOrigin
        renderedTemplate = ManinaTemplateAttribution(
            maninaType = ManinaTypeResolver.resolve(containerSelector),
            section = incoming?.trackingSection,
            screenKey = incoming?.screenKey,
            catalogType = incoming?.catalogType,
        )
        // The origin is consumed once, so a later template with no shared origin gets a null
        // section, screenKey and catalogType instead of stale ones.
        incomingTemplateOrigin = null
        // Attribution is set before delegating, because the base flow can reach
        // applyTemplateReady, which reads renderedTemplate.
        super.onTemplateReadyForSelector(templateUrl, containerSelector)
    }

    override fun onSharedTemplateOrigin(origin: PianoScreenDeliveries) {
        incomingTemplateOrigin = origin
    }

    override fun applyTemplateReady(templateUrl: String) {
        updateState {
            it.copy(
                templateUrl = templateUrl,
                isLoading = false,
                isTemplateReady = true,
                error = null,
                templateScreenKey = renderedTemplate.screenKey,
            )
        }
        // The overlay page view is sent after the state update, using the attribution of the
        // template just rendered.
        trackEvent.invoke(
            TrackingEvent.TrackingPage(
                pageName = PianoSurfaceTracking.maninaPageName(renderedTemplate.maninaType),
                kind = PageViewKind.OVERLAY,
                extras = maninaTrackingEntries(),
            ),
        )
    }

    override fun applyExperienceError(throwable: Throwable) {
        updateState { it.copy(isLoading = false, isTemplateReady = false, error = errorFromException(throwable)) }
    }

    override fun handleShowVetrina(tag: String) {
        trackManinaClick()
        // catalogType comes from the shared origin and is null when the template had none.
        emit(ManinaPianoEffect.OpenVetrina(tag, renderedTemplate.catalogType))
    }

    override fun handleOpenInternalLink(url: String) {
        // Subscription profile links are routed to the renew-credit-card flow; all other internal links
        // go to the in-app WebView.
        if (RenewCreditCardLinkMatcher.isSubscriptionProfileUrl(url)) {
            Log.i(surfaceLogTag, "OpenLink promoted to renew credit card flow \u2014 subscription profile host")
            handleRenewCreditCard(url)
            return
        }
        trackManinaClick()
        emit(ManinaPianoEffect.OpenInternalWebView(url))
    }

    override fun handleAuthRequest() {
        trackManinaClick()
        emit(ManinaPianoEffect.OpenStandaloneAuth)
    }

    override fun handleRenewCreditCard(url: String?) {
        // A second tap before the next reload returns without tracking, clearing the cache or
        // emitting anything.
        if (renewCreditCardDispatched) {
            // Only the first tap per delivered template drives the exit.
            Log.d(surfaceLogTag, "renew_cc tap ignored \u2014 dispatch already consumed for this template")
            return
        }
        renewCreditCardDispatched = true
        trackManinaClick()
        // The custom variables cache is cleared before the exit, so the next experience request
        // rebuilds its variables.
        customVariablesCache.clear()
        viewModelScope.launch {
            // If the cookie build throws, the failure is logged and the effect is still emitted
            // with an empty cookie list, so the flow opens without a session.
            val cookies = runCatching { buildWebViewCookies().map { it.toUiCookie() } }
                .onFailure { Log.w(surfaceLogTag, "Cookie build failed for renew_cc; opening without session", it) }
                .getOrDefault(emptyList())
            emit(ManinaPianoEffect.OpenRenewCreditCard(url, cookies))
        }
    }

    /** `cor.subsection` + `cor.tipo_manina`, and `cor.section` when known. */
    private fun maninaTrackingEntries(): Map<String, String> = buildMap {
        put("cor.subsection", "manina")
        put("cor.tipo_manina", renderedTemplate.maninaType)
        renderedTemplate.section?.let { put("cor.section", it) }
    }

    private fun trackManinaClick() {
        trackEvent.invoke(
            TrackingEvent.TrackingAction.Custom(
                name = PianoSurfaceTracking.maninaClickAction(renderedTemplate.maninaType),
                params = maninaTrackingEntries() + ("action.manina_btn" to "click"),
            ),
        )
    }

    /**
     * schedule returns false for a null, zero or negative delay, so the Manina is shown at once;
     * with a delay of 3 it is shown by the gate's coroutine after 3 seconds.
     */
    override fun onTemplateReady(delaySeconds: Int?) {
        if (!revealDelayGate.schedule(delaySeconds, viewModelScope) {
                presenceController.requestShowManina()
            }
        ) {
            presenceController.requestShowManina()
        }
    }

    override fun onDismissedForSession() {
        presenceController.dismissManinaForSession()
    }

    /**
     * Routes through onEvent so outside requests take the same path as a DismissForSession event.
     */
    override fun requestDismissForSession() = onEvent(ManinaPianoEvent.DismissForSession)

    private fun dismissForSession() {
        Log.d(surfaceLogTag, "Manina dismissed for session")
        // Cancelling first stops a pending delayed reveal from showing the Manina after it was
        // dismissed.
        revealDelayGate.cancel()
        // The close event is built from renderedTemplate, which is left unchanged here, so it
        // carries the attribution of the dismissed template.
        trackEvent.invoke(
            TrackingEvent.TrackingAction.Custom(
                name = PianoSurfaceTracking.maninaCloseAction(renderedTemplate.maninaType),
                params = maninaTrackingEntries() + ("action.manina_btn" to "close"),
            ),
        )
        updateState { it.copy(isTemplateReady = false, templateUrl = null, templateScreenKey = null) }
        // The presence controller is told only after tracking and the state update have run.
        onDismissedForSession()
    }

    companion object {
        const val TEMPLATE_TAG = "p_0"
        const val CONTAINER_SELECTOR = "piano_web_view"
    }
}
