package it.rcs.corriere.core.piano.template

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction
import it.rcs.corriere.core.domain.piano.model.PianoTemplateEvent
import it.rcs.corriere.core.domain.piano.model.isPromoCta
import it.rcs.corriere.core.piano.composer.PianoSelectorMatching
import it.rcs.corriere.core.piano.screen.PianoExecutionReason
import it.rcs.corriere.core.piano.screen.PianoScreenDeliveries
import it.rcs.corriere.core.piano.screen.PianoScreenKey
import it.rcs.corriere.core.piano.screen.PianoTemplateDelivery
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Base ViewModel della famiglia `piano-*`.
 *
 * Le superfici acquisizione Piano ereditano da qui:
 *  - dispatch action `Login` / `Register` -> [handleAuthRequest]
 *  - dispatch action `OpenLink` -> [handleOpenInternalLink]
 *  - dispatch action `OpenExternalLink` -> [handleOpenExternalLink] (default logga e ignora)
 *  - dispatch action `StartPurchase` -> [handleStartPurchase] (default logga e ignora)
 *  - dispatch action `Close` -> [handleClose], che di default delega a
 *    [requestDismissForSession]
 *
 * Invarianti cross-surface:
 *  - per le surface self-executing, refetch automatico dell'esperienza Piano su
 *    cambio di auth, di subscription e sul segnale di refresh ([onUserStateChanged]).
 *  - CTA promo -> [onPromoCtaTapped].
 *  - costruzione [PianoCustomVariables] tramite [buildCustomVariables].
 */
abstract class BasePianoSurfaceViewModel<S, E, Eff : BasePianoEffect, Err>(
    initialState: S,
    protected val pianoComposer: PianoComposer,
    protected val customVariablesProvider: PianoCustomVariablesProvider,
    protected val authStateHolder: AuthStateHolder,
    protected val subscriptionStateHolder: SubscriptionStateHolder,
    protected val refreshSignal: PianoExperienceRefreshSignal,
    protected val surfaceLogTag: String,
    protected val templateSource: PianoTemplateSource = PianoTemplateSource.SelfExecuting
) : BaseCorriereViewModel<S, E, Eff>(initialState) {

    /**
     * Job in-flight dell'execute Piano corrente; cancellato e sostituito a ogni
     * nuovo caricamento.
     */
    private var loadJob: Job? = null

    /** Job che raccoglie le action del bundle JS collegato. */
    private var actionsJob: Job? = null

    /** Guard contro il doppio avvio del caricamento iniziale. */
    private var hasStartedInitialLoad = false

    /** Selettore del container atteso dalla surface; `null` se non vincolato. */
    protected open val expectedContainerSelector: String? = null

    /**
     * Contatore monotono delle execute: ogni execute self-executing riceve una
     * generation e, se [ignoresSupersededExecutions] è attivo, gli esiti delle
     * generazioni superate vengono scartati.
     */
    private var executionGeneration = 0L

    /**
     * Quando `true`, gli esiti delle execute di una generazione superata vengono
     * ignorati. Default: off.
     */
    protected open val ignoresSupersededExecutions: Boolean = false

    /**
     * With ignoresSupersededExecutions off, every callback runs even when a newer execute has
     * started, so a slow earlier execute can overwrite the state set by a later one. With it on,
     * only callbacks whose generation equals the latest allocated one reach the surface.
     */
    private fun ifCurrentExecution(generation: Long, action: () -> Unit) {
        if (ignoresSupersededExecutions && generation != executionGeneration) {
            Log.d(surfaceLogTag, "Outcome of a superseded execution ignored — generation=$generation current=$executionGeneration")
            return
        }
        action()
    }

    /**
     * This becomes true on the first template, absence or failure and is never reset, including on
     * reloads and screen changes.
     */
    private var firstLoadCompleted = false

    /** Selettori funzionali della surface (plurale) — vedi [PianoSelectorMatching]. */
    protected open val expectedContainerSelectors: Set<String>
        get() = expectedContainerSelector?.let { setOf(it) } ?: emptySet()

    /** Famiglie di selettori accettate dalla surface. */
    protected open val expectedContainerSelectorFamilies: Set<String> = emptySet()

    /** Inoltrato a [PianoComposer.getExperience]; default `false`. */
    protected open val preservesHomepageVariable: Boolean = false

    /**
     * Custom variables da inviare a Piano per l'execute; i loro tag extra
     * ([PianoCustomVariables.toExtraTags]) si aggiungono a [extraTags].
     */
    protected abstract suspend fun buildCustomVariables(): PianoCustomVariables

    /**
     * Override opzionale dei tag extra Piano oltre a quelli prodotti da
     * [PianoCustomVariables.toExtraTags].
     */
    protected open fun extraTags(): List<String> = emptyList()

    /** URL dell'experience Piano; `null` (default) = nessun URL specifico. */
    protected open fun experienceUrl(): String? = null

    /** Tag del template Piano della surface. */
    protected abstract val templateTag: String?

    /**
     * Handler nativo per [PianoTemplateAction.Login] /
     * [PianoTemplateAction.Register].
     */
    protected abstract fun handleAuthRequest()

    /**
     * Handler nativo per [PianoTemplateAction.OpenExternalLink]. Default logga
     * e ignora.
     */
    protected open fun handleOpenExternalLink(url: String) {
        Log.w(surfaceLogTag, "External link ($url) ignored — surface does not support external navigation")
    }

    protected abstract fun handleOpenInternalLink(url: String)

    protected abstract fun handleShowVetrina(tag: String)

    /**
     * Handler nativo per [PianoTemplateAction.StartPurchase].
     * Default LOGGA soltanto — overridabile per surface specifiche.
     */
    protected open fun handleStartPurchase(productId: String, isChangeOffer: Boolean) {
        Log.w(surfaceLogTag, "Purchase event for $productId — ignored (surface invariant)")
    }

    /**
     * Handler nativo per [PianoTemplateAction.RenewCreditCard].
     * Default LOGGA soltanto.
     */
    protected open fun handleRenewCreditCard(url: String?) {
        Log.w(surfaceLogTag, "renew_cc event ignored — surface does not support credit card renewal")
    }

    /**
     * Handler per [PianoTemplateAction.Close]. Default delega a
     * [requestDismissForSession].
     */
    protected open fun handleClose() {
        // Subclasses that override this and still want the session dismissal must call
        // requestDismissForSession themselves.
        requestDismissForSession()
    }

    /** Richiede il dismiss della surface per la sessione corrente. */
    protected abstract fun requestDismissForSession()

    protected open fun onPromoCtaTapped() = Unit

    /** Il caricamento iniziale è già stato avviato da [initializeIfNeeded]. */
    protected val isInitialLoadStarted: Boolean get() = hasStartedInitialLoad

    /**
     * Almeno una consegna Piano terminale (template, assenza o fallimento) ha
     * raggiunto la surface.
     */
    protected val isFirstLoadCompleted: Boolean get() = firstLoadCompleted

    private var deliveryJob: Job? = null
    /**
     * Stays null until a snapshot with a screen key arrives, so the first screen is not treated as
     * a change that drops a template.
     */
    private var lastSharedScreenKey: PianoScreenKey? = null

    /**
     * Only self-executing surfaces refetch on their own. Screen-shared surfaces get new results
     * through the screen deliveries flow instead.
     */
    init {
        if (templateSource is PianoTemplateSource.SelfExecuting) {
            observeAuthForReload()
            observeSubscriptionForReload()
            observeRefreshSignal()
        }
    }

    /** Raccoglie le action del bundle JS, sostituendo il bundle collegato in precedenza. */
    fun attachJsBundle(bundle: PianoJsInterfaceBundle) {
        // Cancelling first means only the most recently attached bundle can dispatch actions.
        // Actions from an earlier bundle stop being collected.
        actionsJob?.cancel()
        actionsJob = viewModelScope.launch {
            bundle.actions.collect(::handleTemplateAction)
        }
    }

    /**
     * Avvia il caricamento una sola volta: self-execute oppure iscrizione alle
     * consegne condivise dello schermo.
     */
    protected fun initializeIfNeeded() {
        // The flag is set before dispatching and is never reset, so later calls do nothing even if
        // the first load failed.
        if (hasStartedInitialLoad) return
        hasStartedInitialLoad = true

        when (val source = templateSource) {
            is PianoTemplateSource.SelfExecuting -> loadExperience()
            is PianoTemplateSource.ScreenShared -> subscribeToScreenDeliveries(source)
        }
    }

    /**
     * This is idempotent: only the first terminal outcome logs and flips the flag. Later outcomes
     * leave it true.
     */
    private fun markFirstLoadCompleted() {
        if (firstLoadCompleted) return
        firstLoadCompleted = true
        Log.d(surfaceLogTag, "First experience execution completed")
    }

    /**
     * Triggers a fresh experience load preceded by the subclass loading-reset hook.
     * Ignorato per le surface screen-shared o se il caricamento non è consentito.
     */
    protected fun reloadExperience() {
        if (isScreenShared) {
            Log.d(surfaceLogTag, "Reload ignored — the screen executor owns the refresh")
            return
        }
        // This check also keeps updateOnReloadStarting from resetting the visuals of a surface
        // that will not load. revalidateWithoutVisualReset relies on the same check inside
        // loadExperience.
        if (!isExperienceLoadAllowed()) return

        updateOnReloadStarting()
        loadExperience()
    }

    /**
     * Sincronizzare il renderer senza ripristinare il placeholder di loading.
     */
    protected fun revalidateWithoutVisualReset() {
        // This skips updateOnReloadStarting, so the rendered template stays visible while the new
        // execute runs.
        if (isScreenShared) {
            Log.d(surfaceLogTag, "Revalidation ignored — the screen executor owns the refresh")
            return
        }
        loadExperience()
    }

    /** Cancella la sessione di experience caricamento senza cambiare lo stato visivo della sottoclasse. */
    protected fun cancelLoadJob() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Lancia un effect native sul receiver. Thin helper su
     * `viewModelScope.launch { sendEffect(effect) }`.
     */
    protected fun emit(effect: Eff) {
        // Each effect is sent from its own coroutine, so non-suspend callers can emit without
        // waiting for delivery.
        viewModelScope.launch { sendEffect(effect) }
    }

    private fun loadExperience() {
        if (!isExperienceLoadAllowed()) return
        // The previous load is cancelled before the loading state is applied, so its outcome
        // cannot land after the new loading state.
        loadJob?.cancel()
        updateOnLoadStarting()
        loadJob = viewModelScope.launch {
            try {
                requestPianoExperience()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a load cancelled by a newer one, by
                // cancelLoadJob or by clearing the scope is not reported through
                // updateOnUnknownFailure as a failure.
                throw e
            } catch (e: Exception) {
                Log.w(surfaceLogTag, "Unexpected failure while requesting experience", e)
                // An unexpected exception counts as a terminal outcome, so isFirstLoadCompleted
                // becomes true even without a template.
                markFirstLoadCompleted()
                updateOnUnknownFailure(e)
            }
        }
    }

    private suspend fun requestPianoExperience() {
        // La nuova generazione invalida gli esiti delle execute precedenti
        // ancora in volo. Allocata qui (non a monte) così l'attach screen-shared
        // non brucia mai un'id inutilizzata.
        val generation = ++executionGeneration
        val customVariables = buildCustomVariables()
        // Duplicates are removed while keeping first-seen order. For example, extraTags ["a","b"]
        // plus ["b","c"] from the custom variables gives ["a","b","c"].
        val tags = (extraTags() + customVariables.toExtraTags()).distinct()

        pianoComposer.getExperience(
            customVariables = customVariables,
            tag = templateTag,
            extraTags = tags,
            url = experienceUrl(),
            expectedContainerSelectors = expectedContainerSelectors,
            onShowTemplate = { ifCurrentExecution(generation) { handleTemplateReady(it) } },
            onError = { ifCurrentExecution(generation) { handleExperienceError(it) } },
            onExecuteCompletedWithoutTemplate = { ifCurrentExecution(generation) { onPianoExecuteCompletedWithoutTemplate() } },
            expectedContainerSelectorFamilies = expectedContainerSelectorFamilies,
            preserveHomepageVariable = preservesHomepageVariable,
            onExecuteCompleted = { ifCurrentExecution(generation) { onPianoExecuteCompleted(it.templates) } }
        )
    }

    /**
     * Hook opzionale: una execute Piano si \u00e8 completata senza error ma potrebbe aver restituito
     * uno o pi\u00f9 template.
     */
    protected open fun onExperienceCompleted(templates: List<PianoTemplateEvent>) = Unit

    private fun onPianoExecuteCompleted(templates: List<PianoTemplateEvent>) {
        // Callbacks can arrive after the surface stops being allowed to load, for example after
        // dismissal. Each callback rechecks so that no late result changes its state.
        if (!isExperienceLoadAllowed()) {
            Log.d(surfaceLogTag, "Late experience completion ignored — surface not allowed to load")
            return
        }
        Log.d(surfaceLogTag, "Piano experience completed with ${templates.size} template(s)")
        onExperienceCompleted(templates)
    }

    private fun onPianoExecuteCompletedWithoutTemplate() {
        if (!isExperienceLoadAllowed()) {
            Log.d(surfaceLogTag, "Late no-template callback ignored — surface not allowed to load")
            return
        }
        Log.d(surfaceLogTag, "Piano execute completed without template")
        markFirstLoadCompleted()
        // The hook is suspend and the Piano callbacks are not, so it runs in its own coroutine on
        // viewModelScope. It is not tied to loadJob, so cancelling the load does not cancel it.
        viewModelScope.launch { handleNoTemplateWithinTimeout() }
    }

    protected open fun isExperienceLoadAllowed(): Boolean = true

    /** Hook: execute completata senza template, o schermo senza consegna per la surface. */
    protected open suspend fun handleNoTemplateWithinTimeout() = Unit

    /**
     * Hook invocato dopo un template accettato, con il [delaySeconds] dei metadati
     * del template Piano (`null` se non fornito).
     */
    protected open fun onTemplateReady(delaySeconds: Int? = null) = Unit

    /** Template accettato per la surface; default delega a [applyTemplateReady]. */
    protected open fun onTemplateReadyForSelector(templateUrl: String, containerSelector: String?) {
        applyTemplateReady(templateUrl)
    }

    private fun handleTemplateReady(event: PianoTemplateEvent) {
        if (!isExperienceLoadAllowed()) {
            Log.d(surfaceLogTag, "Late template callback ignored — surface not allowed to load")
            return
        }
        val actualSelector = event.containerSelector
        // A template for another container is dropped without marking the first load completed, so
        // the surface keeps waiting for its own outcome.
        if (!matchesSurfaceSelector(actualSelector)) {
            Log.d(
                surfaceLogTag,
                "Template ignored — containerSelector='$actualSelector' not in surface " +
                    "selectors='$expectedContainerSelectors' families='$expectedContainerSelectorFamilies'"
            )
            return
        }
        Log.d(surfaceLogTag, "Template ready — url=${event.templateUrl} delaySeconds=${event.delaySeconds}")
        // The first load is marked before the hooks run, so isFirstLoadCompleted is already true
        // inside onTemplateReadyForSelector and onTemplateReady.
        markFirstLoadCompleted()
        onTemplateReadyForSelector(event.templateUrl, event.containerSelector)
        onTemplateReady(event.delaySeconds)
    }

    /**
     * Matching del selettore con i selettori e le famiglie della surface
     * ([PianoSelectorMatching]).
     */
    private fun matchesSurfaceSelector(containerSelector: String?): Boolean =
        PianoSelectorMatching.matches(
            containerSelector = containerSelector,
            expectedSelectors = expectedContainerSelectors,
            familyPrefixes = expectedContainerSelectorFamilies
        )

    private val isScreenShared: Boolean
        get() = templateSource is PianoTemplateSource.ScreenShared

    private fun subscribeToScreenDeliveries(source: PianoTemplateSource.ScreenShared) {
        Log.d(surfaceLogTag, "Consuming the screen experience for div '${source.selector}' (${source.scope})")
        // Any earlier delivery collection is cancelled so that only one collector applies
        // snapshots.
        deliveryJob?.cancel()
        deliveryJob = viewModelScope.launch {
            screenDeliveries(source).collect { deliveries ->
                applyScreenSnapshot(source, deliveries)
            }
        }
    }

    private fun screenDeliveries(source: PianoTemplateSource.ScreenShared): Flow<PianoScreenDeliveries?> =
        when (val scope = source.scope) {
            // Current follows whichever screen the store reports as current. Screen is bound to
            // one fixed key.
            PianoTemplateScope.Current -> source.store.current
            is PianoTemplateScope.Screen -> source.store.observe(scope.key)
        }

    private fun applyScreenSnapshot(
        source: PianoTemplateSource.ScreenShared,
        deliveries: PianoScreenDeliveries?
    ) {
        // Un cambio di schermata scarta il template della schermata precedente.
        val screenKey = deliveries?.screenKey
        // Screen keys are compared by equality, including null. The first snapshot with a key
        // after null only records it. A later change, including back to null, also resets the
        // surface through updateOnReloadStarting. onSharedScreenChanged runs in both cases.
        if (screenKey != lastSharedScreenKey) {
            val hadPreviousScreen = lastSharedScreenKey != null
            lastSharedScreenKey = screenKey
            if (hadPreviousScreen) {
                Log.d(surfaceLogTag, "Screen changed — dropping the template of the previous screen")
                updateOnReloadStarting()
            }
            onSharedScreenChanged()
        }
        // The dismissal check comes after the key bookkeeping, so lastSharedScreenKey keeps
        // tracking screens while the surface is not allowed to load.
        if (!isExperienceLoadAllowed()) {
            Log.d(surfaceLogTag, "Screen delivery ignored — surface dismissed")
            return
        }
        if (deliveries == null) {
            applyScreenAbsent()
            return
        }
        // A selector missing from the snapshot map is treated like Absent, so the no-template hook
        // runs.
        when (val delivery = deliveries.deliveries[source.selector]) {
            null, PianoTemplateDelivery.Absent -> applyScreenAbsent()
            PianoTemplateDelivery.Pending -> applyScreenPending(deliveries.reason)
            is PianoTemplateDelivery.Template -> applyScreenTemplate(delivery, deliveries)
            is PianoTemplateDelivery.Failed -> {
                markFirstLoadCompleted()
                applySharedFailure(delivery.cause, deliveries.reason)
            }
        }
    }

    /** Hook invocato a ogni cambio della screen key condivisa. */
    protected open fun onSharedScreenChanged() = Unit

    /**
     * Hook con l'[origin] della consegna condivisa, invocato prima dell'installazione
     * del template.
     */
    protected open fun onSharedTemplateOrigin(origin: PianoScreenDeliveries) = Unit

    /** Lo schermo è ancora in attesa del template condiviso. */
    protected open fun onSharedDeliveryPending() = Unit

    /** Fallimento della consegna dello schermo; default delega a [applyExperienceError]. */
    protected open fun applySharedFailure(cause: Throwable, reason: PianoExecutionReason) {
        applyExperienceError(cause)
    }

    /**
     * Cambio di auth, di subscription o segnale di refresh, con il suo [reason];
     * default ricarica l'experience.
     */
    protected open fun onUserStateChanged(reason: PianoExecutionReason) {
        reloadExperience()
    }

    protected open fun onDismissedForSession() = Unit

    private fun applyScreenPending(reason: PianoExecutionReason) {
        onSharedDeliveryPending()

        // Alcune reason richiedono il reset della surface durante l'attesa.
        if (reason.resetsSurfaceWhilePending()) updateOnReloadStarting()
    }

    private fun applyScreenTemplate(
        template: PianoTemplateDelivery.Template,
        origin: PianoScreenDeliveries
    ) {
        Log.d(
            surfaceLogTag,
            "Template ready from the screen experience — url=${template.templateUrl} delaySeconds=${template.delaySeconds}"
        )
        // The origin hook runs before installation, so a subclass can record where the template
        // came from before onTemplateReadyForSelector uses it.
        markFirstLoadCompleted()
        onSharedTemplateOrigin(origin)
        onTemplateReadyForSelector(template.templateUrl, template.containerSelector)
        onTemplateReady(template.delaySeconds)
    }

    private fun applyScreenAbsent() {
        markFirstLoadCompleted()
        // Same as the self-executing no-template path: the hook runs in a separate coroutine
        // because it is suspend.
        viewModelScope.launch { handleNoTemplateWithinTimeout() }
    }

    private fun handleExperienceError(cause: Exception) {
        Log.w(surfaceLogTag, "Experience failed", cause)
        markFirstLoadCompleted()
        applyExperienceError(cause)
    }

    /** Applica allo stato della surface un errore dell'experience. */
    protected abstract fun applyExperienceError(throwable: Throwable)

    /** Applica allo stato della surface il template pronto. */
    protected abstract fun applyTemplateReady(templateUrl: String)

    /** Mappa un'eccezione nell'errore tipizzato della surface. */
    protected abstract fun errorFromException(throwable: Throwable): Err

    protected abstract fun updateOnLoadStarting()

    protected abstract fun updateOnReloadStarting()

    protected abstract fun updateOnUnknownFailure(throwable: Throwable)

    /**
     * Dispatcha una Piano action verso l'handler nativo.
     */
    private fun handleTemplateAction(action: PianoTemplateAction) {
        // The promo hook runs in addition to the normal dispatch below, not instead of it.
        if (action.isPromoCta()) onPromoCtaTapped()
        when (action) {
            is PianoTemplateAction.ShowVetrina -> handleShowVetrina(action.tag ?: "vetrina")
            is PianoTemplateAction.Upselling -> handleShowVetrina(action.tag ?: "vetrina-upselling")
            is PianoTemplateAction.OpenLink -> handleOpenInternalLink(action.url)
            is PianoTemplateAction.OpenExternalLink -> handleOpenExternalLink(action.url)
            PianoTemplateAction.Login,
            PianoTemplateAction.Register -> handleAuthRequest()
            is PianoTemplateAction.StartPurchase -> {
                handleStartPurchase(action.productId, action.isChangeOffer)
            }
            PianoTemplateAction.Close -> handleClose()
            PianoTemplateAction.CalendarioAvvento -> {
                Log.w(surfaceLogTag, "CalendarioAvvento recognised but not handled by this surface")
            }
            is PianoTemplateAction.RenewCreditCard -> handleRenewCreditCard(action.url)
            is PianoTemplateAction.Unknown -> {
                Log.w(surfaceLogTag, "Unknown template event: ${action.eventName}")
            }
        }
    }

    /**
     * Ricarica l'experience a ogni cambio di autenticazione; `drop(1)` salta il
     * valore iniziale.
     */
    private fun observeAuthForReload() {
        viewModelScope.launch {
            // Only the authenticated/not-authenticated flip triggers a reload. Changes between two
            // Authenticated values map to the same Boolean and are filtered by
            // distinctUntilChanged.
            authStateHolder.authState
                .map { it is AuthState.Authenticated }
                .distinctUntilChanged()
                .drop(1)
                .collect {
                    Log.d(surfaceLogTag, "Auth state changed — reloading experience")
                    onUserStateChanged(PianoExecutionReason.USER_STATE)
                }
        }
    }

    /**
     * Ricarica l'experience a ogni cambio dei pid entitled/ordinati; `drop(1)`
     * salta il valore iniziale.
     */
    private fun observeSubscriptionForReload() {
        viewModelScope.launch {
            // Pairs are compared structurally, so a reload happens only when either pid collection
            // changes by equality. drop(1) skips the value current at subscription.
            subscriptionStateHolder.state
                .map { it.entitledPids to it.allOrderPids }
                .distinctUntilChanged()
                .drop(1)
                .collect {
                    Log.d(surfaceLogTag, "Subscription state changed — reloading experience")
                    onUserStateChanged(PianoExecutionReason.USER_STATE)
                }
        }
    }

    /** Ricarica l'experience a ogni segnale di refresh. */
    private fun observeRefreshSignal() {
        viewModelScope.launch {
            refreshSignal.refreshes
                .collect {
                    Log.d(surfaceLogTag, "Piano experience refresh signal — reloading experience")
                    // Refresh signals are reported with PURCHASE, while auth and subscription
                    // changes use USER_STATE, so overrides of onUserStateChanged can tell them
                    // apart.
                    onUserStateChanged(PianoExecutionReason.PURCHASE)
                }
        }
    }
}
