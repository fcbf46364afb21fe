package it.rcs.corriere.core.piano.screen

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.domain.piano.model.PianoTemplateEvent
import it.rcs.corriere.core.piano.composer.PianoTemplateCollector
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Exactly 23 characters, the tag length limit older Android versions enforce.
 */
private const val TAG = "PianoScreenExperienceVM"

/**
 * Owns the executor pipeline: which screen is active, how an execution is triggered,
 * coalesced, validated and published to the store.
 */
class PianoScreenExperienceViewModel(
    private val pianoComposer: PianoComposer,
    private val customVariablesProvider: PianoCustomVariablesProvider,
    private val authStateHolder: AuthStateHolder,
    private val subscriptionStateHolder: SubscriptionStateHolder,
    private val refreshSignal: PianoExperienceRefreshSignal,
    private val store: DefaultPianoScreenTemplateStore,
) : BaseCorriereViewModel<PianoScreenExperienceState, PianoScreenExperienceEvent, Nothing>(
    PianoScreenExperienceState(),
) {

    // The coalescer merges refresh requests and calls back into [executeActiveScreen].
    private val coalescer = PianoRefreshCoalescer(viewModelScope, ::executeActiveScreen)

    private var executionJob: Job? = null
    private var publishedScreenKey: PianoScreenKey? = null

    // The reason carried by the execution currently awaiting the SDK, so a release can keep
    // it for the way back.
    private var inFlightReason: PianoExecutionReason? = null

    // Whether the observers were already started — they must start exactly once per ViewModel.
    private var observersStarted = false

    // The last screen whose resolution was acted upon. Only a real change of the resolved
    // descriptor may drive ownership or a refresh.
    private var lastResolution: PianoScreenDescriptor? = null
    private var hasResolvedOnce = false

    // A reset-class refresh reason raised while no screen was owned, replayed once a screen
    // is owned again.
    private var deferredResetReason: PianoExecutionReason? = null

    // The refresh reason pending (in flight or queued) when the owned screens were left,
    // replayed on re-entering the same screen.
    private var supersededReason: PianoExecutionReason? = null

    // Waits for the real page context of the first screen and fails open with the
    // cold-start fallback once the budget is over.
    private var firstContextFailOpenJob: Job? = null

    override fun onEvent(event: PianoScreenExperienceEvent) {
        when (event) {
            PianoScreenExperienceEvent.Initialize -> startObserversOnce()

            is PianoScreenExperienceEvent.ScreenResolved ->
                onScreenResolved(event.descriptor, event.reentryReason)

            is PianoScreenExperienceEvent.RefreshRequested -> onRefreshRequested(event.reason)
        }
    }

    /**
     * A resolution is acted upon only when it changes. A null descriptor releases the owned
     * screen; a descriptor with an empty page context waits for the real one; anything else
     * starts the screen.
     */
    private fun onScreenResolved(
        descriptor: PianoScreenDescriptor?,
        reentryReason: PianoExecutionReason?
    ) {
        val previous = lastResolution
        // lastResolution starts as null, so without hasResolvedOnce a first resolution of null
        // would look unchanged and be dropped instead of releasing.
        if (hasResolvedOnce && descriptor == previous) {
            return
        }
        // Recorded even for an empty page context, so the later real-context descriptor counts as
        // a change and the fail-open job can tell it was superseded.
        lastResolution = descriptor
        hasResolvedOnce = true

        if (descriptor == null) {
            // hadOwner affects only the log. Release always runs in full, including the first null
            // resolution.
            releaseOwnership(hadOwner = previous != null)
            return
        }

        if (descriptor.pageContext == PianoPageContext.EMPTY) {
            // The page context is not known yet: wait for it, failing open with the
            // cold-start fallback if nothing arrives within the budget.
            Log.d(LOG_TAG, "Screen resolved with an empty page context — waiting for the real one")
            armFirstContextFailOpen(descriptor)
            return
        }
        // A real context arrived, so the pending cold-start fallback must not run as well.
        firstContextFailOpenJob?.cancel()

        startScreen(descriptor, comesFromUnownedScreen = previous == null, reentryReason = reentryReason)
    }

    /**
     * Makes [descriptor] the active screen:
     *
     * - **Fresh entry** (no screen executed yet) — execute immediately as [PianoExecutionReason.INITIAL].
     * - **Re-entry** from an unowned screen — see [descriptorOnReentry] and [reasonOnReentry].
     * - **Change** between owned screens — refresh with the deferred reset reason or
     *   [PianoExecutionReason.SCREEN_CHANGE].
     */
    private fun startScreen(
        descriptor: PianoScreenDescriptor,
        comesFromUnownedScreen: Boolean,
        reentryReason: PianoExecutionReason?
    ) {
        // Both pending reasons are taken before branching, so each replays at most once. A fresh
        // entry discards them, and a change between owned screens discards the superseded one.
        val deferredReset = consumeDeferredResetReason()
        val supersededReset = consumeSupersededReason()
        // lastShellDescriptor is set only when an execution starts and is never cleared on
        // release, so null here means nothing has executed yet in this ViewModel.
        val previous = state.value.lastShellDescriptor
        if (previous == null) {
            updateState { current -> current.copy(activeDescriptor = descriptor) }
            coalescer.executeNow(PianoExecutionReason.INITIAL)
            return
        }

        if (comesFromUnownedScreen) {
            val effective = descriptorOnReentry(descriptor, previous)
            updateState { current ->
                current.copy(activeDescriptor = effective)
            }
            val reason = reasonOnReentry(
                effective = effective,
                previous = previous,
                reentryReason = reentryReason,
                deferredReset = deferredReset,
                supersededReset = supersededReset
            )
            if (reason != null) {
                coalescer.requestRefresh(reason)
            }
            return
        }

        updateState { current ->
            current.copy(activeDescriptor = descriptor)
        }
        // A reset deferred while unowned outranks a plain screen change.
        val reason = deferredReset ?: PianoExecutionReason.SCREEN_CHANGE
        coalescer.requestRefresh(reason)
    }

    /**
     * On re-entering the same shell screen (same screen id and content URL) the remembered
     * descriptor is reused; otherwise the resolved one wins.
     */
    private fun descriptorOnReentry(
        effective: PianoScreenDescriptor,
        previous: PianoScreenDescriptor,
    ): PianoScreenDescriptor {
        // Only shell keys can match. A leaf on either side always takes the resolved descriptor.
        val effectiveKey = effective.screenKey as? PianoScreenKey.Shell
        val previousKey = previous.screenKey as? PianoScreenKey.Shell
        val sameDestination = effectiveKey != null &&
            effectiveKey.screenId == previousKey?.screenId &&
            effectiveKey.contentUrl == previousKey.contentUrl
        if (sameDestination) {
            Log.d(LOG_TAG, "Re-entry on the same screen — re-executing with the remembered descriptor")
            return previous
        }
        return effective
    }

    /**
     * The run reason to act on (or `null` to drop) for a re-entry. A
     * [PianoExecutionReason.LEAF_RETURN] onto an unchanged screen that does not re-execute on
     * return from a cover only runs when a deferred or superseded reason is pending. Otherwise
     * the deferred reset reason wins over the re-entry reason.
     */
    private fun reasonOnReentry(
        effective: PianoScreenDescriptor,
        previous: PianoScreenDescriptor,
        reentryReason: PianoExecutionReason?,
        deferredReset: PianoExecutionReason?,
        supersededReset: PianoExecutionReason?,
    ): PianoExecutionReason? {
        val replay = deferredReset ?: supersededReset
        // This covers a return from a covering destination onto the same descriptor that does not
        // re-execute on cover return. Only a pending deferred or superseded reason makes it run.
        if (
            reentryReason == PianoExecutionReason.LEAF_RETURN &&
            !effective.reexecutesOnReturnFromCover &&
            effective == previous
        ) {
            if (replay == null) {
                Log.d(LOG_TAG, "Return from a covering destination onto ${effective.screenKey} — no execution")
                return null
            }
            Log.d(LOG_TAG, "Return from a covering destination — replaying the pending $replay execution")
            return replay
        }
        // Outside that case, only the deferred reason outranks the re-entry reason. A null result
        // drops the run.
        return deferredReset ?: reentryReason
    }

    /**
     * The owned screen left: the pending execution reason is kept as [supersededReason], the
     * fail-open wait, the coalescer and the running execution are cancelled, the active
     * descriptor is cleared with a new generation (so late results are ignored) and the store
     * loses its current screen.
     */
    private fun releaseOwnership(hadOwner: Boolean) {
        rememberSupersededExecution()
        firstContextFailOpenJob?.cancel()
        coalescer.cancel()
        executionJob?.cancel()
        inFlightReason = null
        if (hadOwner) {
            Log.d(LOG_TAG, "Left the owned screens — executor idle")
        }
        // Bumping the generation makes isStale reject completion or failure callbacks from the
        // cancelled run that still arrive.
        updateState { it.copy(activeDescriptor = null, generation = it.generation + 1) }
        store.setCurrent(null)
    }

    /**
     * Keeps the execution in flight or queued at release time, preferring a reset-class one.
     */
    private fun rememberSupersededExecution() {
        // List order decides ties: a reset-class reason wins, otherwise the in-flight reason comes
        // before the queued one.
        val pending = listOfNotNull(inFlightReason, coalescer.queuedReason)
        val reset = pending.firstOrNull { it.resetsSurfaceWhilePending() }
            ?: pending.firstOrNull()
            ?: return
        supersededReason = reset
        Log.d(LOG_TAG, "Pending $reset execution dropped on leaving the owned screens — kept for the way back")
    }

    private fun consumeSupersededReason(): PianoExecutionReason? {
        val reason = supersededReason ?: return null
        supersededReason = null
        return reason
    }

    /**
     * Bounds the wait for the page context of the first screen: when nothing has executed
     * yet and the descriptor carries a cold-start fallback, after 6 seconds the screen
     * executes with that fallback — unless an execution started meanwhile or the resolved
     * screen changed.
     */
    private fun armFirstContextFailOpen(descriptor: PianoScreenDescriptor) {
        // Fail-open applies only before the first execution. Once anything has run, an empty
        // context just waits.
        if (state.value.lastShellDescriptor != null) {
            return
        }
        val fallbackContext = descriptor.coldStartFallbackContext ?: run {
            Log.d(LOG_TAG, "Screen resolved empty with no cold-start fallback — waiting for its own context")
            return
        }
        val job = firstContextFailOpenJob
        // A live timer is not restarted, so repeated empty resolutions still fail open 6 s after
        // the first arm.
        if (job != null && job.isActive) return
        firstContextFailOpenJob = viewModelScope.launch {
            delay(FIRST_CONTEXT_BUDGET_MS)
            if (state.value.lastShellDescriptor != null) {
                // An execution already started: nothing to fail open.
                return@launch
            }
            // Any later resolution, including another empty one for a different screen, cancels
            // the fallback for this descriptor.
            if (lastResolution != descriptor) {
                Log.d(LOG_TAG, "Cold-start fallback dropped — the resolved screen is no longer the one it was armed for")
                return@launch
            }
            Log.w(LOG_TAG, "No real page context within the budget — executing with the cold-start fallback")
            // The shell key is re-seeded with the fallback context so the published key matches
            // the context actually requested.
            val failOpenDescriptor = descriptor.copy(
                screenKey = seededScreenKey(descriptor.screenKey, fallbackContext),
                pageContext = fallbackContext
            )
            updateState { it.copy(activeDescriptor = failOpenDescriptor) }
            coalescer.executeNow(PianoExecutionReason.INITIAL)
        }
    }

    /**
     * Aligns a shell screen key with the fallback page context; leaf keys are kept as they are.
     */
    internal fun seededScreenKey(screenKey: PianoScreenKey, fallback: PianoPageContext): PianoScreenKey = when (screenKey) {
        is PianoScreenKey.Shell -> screenKey.copy(pageContext = fallback)
        is PianoScreenKey.Leaf -> screenKey
    }

    /**
     * A reset-class reason first invalidates the shell screens in the store. While no screen is
     * owned, a reset-class refresh is parked as [deferredResetReason] and replayed on the next
     * owned screen (see [startScreen]); any other refresh is dropped.
     */
    private fun onRefreshRequested(reason: PianoExecutionReason) {
        val isResetClass = reason.resetsSurfaceWhilePending()
        // Invalidation happens even with no owned screen, so stale shell screens are not shown
        // before the deferred replay runs.
        if (isResetClass) store.invalidateShellScreens(reason)
        // A null active descriptor means no screen is owned, either before the first resolution or
        // after a release.
        if (state.value.activeDescriptor == null) {
            if (isResetClass) {
                deferredResetReason = reason
                Log.d(LOG_TAG, "Refresh ($reason) deferred — no owned screen, replayed on the way back")
            } else {
                Log.d(LOG_TAG, "Refresh ($reason) ignored — no owned screen")
            }
            return
        }
        coalescer.requestRefresh(reason)
    }

    /**
     * Takes the deferred reset reason (if any) so it is replayed exactly once.
     */
    private fun consumeDeferredResetReason(): PianoExecutionReason? {
        val reason = deferredResetReason ?: return null
        deferredResetReason = null
        Log.d(LOG_TAG, "Replaying the $reason refresh deferred while no screen was owned")
        return reason
    }

    /**
     * Runs the active screen descriptor under a new generation. Called by the coalescer.
     */
    private fun executeActiveScreen(reason: PianoExecutionReason) {
        val descriptor = state.value.activeDescriptor ?: return
        // Anything the coalescer still holds is dropped, because this execution stands in for it.
        coalescer.cancel()
        // For example, with generation 4 this run uses 5, and callbacks tagged 4 are ignored from
        // now on.
        val generation = state.value.generation + 1L
        updateState {
            it.copy(lastShellDescriptor = descriptor, generation = generation)
        }
        // Every namespace is published as Pending before the SDK call, so the store never shows
        // the previous screen's results for this key while waiting.
        publishSnapshot(descriptor, reason, pendingDeliveries(descriptor))
        Log.d(LOG_TAG, "Executing screen ${descriptor.screenKey} — reason=$reason generation=$generation")

        // This is set before launch, so a release during the wait can keep the reason as
        // superseded.
        inFlightReason = reason
        executionJob?.cancel()
        executionJob = viewModelScope.launch {
            // The CancellationException catch below rethrows so that cancelling a superseded job
            // does not fall into the Exception branch and publish Failed.
            try {
                requestExperience(descriptor, reason, generation)
            } catch (error: CancellationException) {
                // A superseded run: not a failure.
                throw error
            } catch (error: Exception) {
                Log.w(LOG_TAG, "Unexpected failure while requesting the screen experience", error)
                onExecutionFailed(generation, descriptor, reason, error)
            }
        }
    }

    private suspend fun requestExperience(
        descriptor: PianoScreenDescriptor,
        reason: PianoExecutionReason,
        generation: Long,
    ) {
        // The descriptor's catalog type, when present, overrides the one in the built variables.
        val variables = customVariablesProvider.build(descriptor.pageContext)
            .let { vars -> descriptor.catalogType?.let { vars.copy(catalogType = it) } ?: vars }
        // Both onError and the completion callback carry this run's generation, so results
        // arriving after a newer run or a release are discarded.
        pianoComposer.getExperience(
            customVariables = variables,
            extraTags = variables.toExtraTags(),
            url = descriptor.contentUrl,
            expectedContainerSelectors = requestedSelectorsOf(descriptor),
            onError = { error -> onExecutionFailed(generation, descriptor, reason, error) },
            expectedContainerSelectorFamilies = descriptor.expectedContainerSelectorFamilies,
        ) { completion ->
            onExecutionCompleted(generation, descriptor, reason, completion.templates)
        }
    }

    /**
     * The selectors requested from the SDK: the expected container selectors plus those of
     * the surface bindings.
     */
    private fun requestedSelectorsOf(descriptor: PianoScreenDescriptor): Set<String> =
        descriptor.expectedContainerSelectors + descriptor.surfaceBindings.boundContainerSelectors()

    private fun onExecutionCompleted(
        generation: Long,
        descriptor: PianoScreenDescriptor,
        reason: PianoExecutionReason,
        templates: List<PianoTemplateEvent>
    ) {
        if (isStale(generation, "completion")) return
        // This is cleared only for the current generation, because a stale callback must not erase
        // the reason of the run that replaced it.
        inFlightReason = null
        publishSnapshot(descriptor, reason, resolveDeliveries(descriptor, templates))
    }

    private fun onExecutionFailed(
        generation: Long,
        descriptor: PianoScreenDescriptor,
        reason: PianoExecutionReason,
        error: Throwable
    ) {
        if (isStale(generation, "failure")) return
        inFlightReason = null
        Log.w(LOG_TAG, "Screen experience failed for ${descriptor.screenKey}", error)
        val failed = PianoTemplateDelivery.Failed(error)
        // A failure marks every namespace of the screen as Failed, not only the ones that had a
        // template.
        publishSnapshot(descriptor, reason, namespacesOf(descriptor).associateWith { failed })
    }

    /**
     * Drops a completion/failure that arrived after a newer execution bumped the generation.
     * [outcome] only colours the log line ("completion"/"failure").
     */
    private fun isStale(generation: Long, outcome: String): Boolean {
        val current = state.value.generation
        if (generation != current) {
            Log.d(LOG_TAG, "Stale $outcome ignored — generation=$generation current=$current")
            return true
        }
        return false
    }

    /**
     * Publishes the screen's deliveries to the store, makes the screen current and removes
     * the previously published screen when it differs.
     */
    private fun publishSnapshot(
        descriptor: PianoScreenDescriptor,
        reason: PianoExecutionReason,
        deliveries: Map<String, PianoTemplateDelivery>,
    ) {
        store.publish(
            PianoScreenDeliveries(
                descriptor.screenKey,
                reason,
                deliveries,
                descriptor.trackingSection,
                descriptor.catalogType,
            )
        )
        store.setCurrent(descriptor.screenKey)

        val previous = publishedScreenKey
        // The same key is simply republished. Only a different key evicts the old screen, so the
        // store holds at most this ViewModel's latest screen.
        if (previous != null && previous != descriptor.screenKey) {
            store.remove(previous)
        }
        publishedScreenKey = descriptor.screenKey
    }

    /**
     * Every namespace starts as pending until the execution completes or fails.
     */
    private fun pendingDeliveries(descriptor: PianoScreenDescriptor): Map<String, PianoTemplateDelivery> =
        namespacesOf(descriptor).associateWith { PianoTemplateDelivery.Pending }

    /**
     * Maps each namespace of the screen to the first template received for it; a namespace
     * without a template becomes [PianoTemplateDelivery.Absent].
     */
    private fun resolveDeliveries(
        descriptor: PianoScreenDescriptor,
        templates: List<PianoTemplateEvent>,
    ): Map<String, PianoTemplateDelivery> {
        val expected = namespacesOf(descriptor)
        val deliveredBySlot = mutableMapOf<String, PianoTemplateDelivery>()
        // deliveredBySlot.keys is passed as the served set and reflects earlier insertions, so the
        // first template for a namespace wins and later ones are dropped.
        templates.forEach { tag ->
            val namespace = namespaceOf(descriptor, tag, expected, deliveredBySlot.keys) ?: return@forEach
            deliveredBySlot[namespace] = PianoTemplateDelivery.Template(
                tag.templateUrl,
                tag.delaySeconds,
                tag.containerSelector,
            )
        }
        // The result has exactly the expected namespaces. Templates for other namespaces were
        // already dropped.
        return expected.associateWith { namespace ->
            deliveredBySlot[namespace] ?: PianoTemplateDelivery.Absent
        }
    }

    private fun namespaceOf(
        descriptor: PianoScreenDescriptor,
        tag: PianoTemplateEvent,
        expected: Set<String>,
        alreadyServed: Set<String>
    ): String? {
        // Surface bindings take precedence over the collector's selector mapping.
        val resolved =
            descriptor.surfaceBindings.namespaceFor(tag.containerSelector)
                ?: PianoTemplateCollector.namespaceFor(tag.containerSelector,
                    descriptor.expectedContainerSelectors,
                    descriptor.expectedContainerSelectorFamilies)
        return when {
            // The in-expected check comes first, so an expected namespace is never handled as
            // selectorless.
            resolved != null && resolved in expected -> unservedOrNull(resolved, tag, alreadyServed)
            resolved == "" -> selectorlessNamespace(descriptor, expected, alreadyServed)
            else -> {
                Log.d(LOG_TAG, "Template on '${tag.containerSelector}' owned by no surface of this screen — dropped")
                null
            }
        }
    }

    private fun unservedOrNull(
        namespace: String,
        tag: PianoTemplateEvent,
        alreadyServed: Set<String>
    ): String? {
        if (namespace !in alreadyServed) {
            return namespace
        }
        Log.d(
            LOG_TAG,
            "Template on '${tag.containerSelector}' for the already served slot '$namespace' — dropped"
        )
        return null
    }

    private fun selectorlessNamespace(
        descriptor: PianoScreenDescriptor,
        expected: Set<String>,
        alreadyServed: Set<String>
    ): String? {
        if (descriptor.acceptsSelectorlessTemplates) {
            // Each selectorless template takes the first namespace still free.
            return expected.firstOrNull { it !in alreadyServed }
        }
        Log.d(LOG_TAG, "Template without a usable div dropped — ${descriptor.screenKey} accepts none")
        return null
    }

    /**
     * The namespaces of the expected container selectors plus those of the surface bindings.
     */
    private fun namespacesOf(descriptor: PianoScreenDescriptor): Set<String> {
        return PianoTemplateCollector.namespacesOf(
            descriptor.expectedContainerSelectors,
            descriptor.expectedContainerSelectorFamilies,
        ) + descriptor.surfaceBindings.map { it.normalizedNamespace }
    }

    /**
     * Starts, once, the auth bridge, the subscription bridge and the external refresh signal.
     * The auth/subscription bridges ignore the first emission and react only on changes.
     */
    private fun startObserversOnce() {
        // Repeated Initialize events would otherwise start duplicate collectors, each requesting
        // its own refreshes.
        if (observersStarted) return
        observersStarted = true
        viewModelScope.launch {
            authStateHolder.authState
                .map { it is AuthState.Authenticated }
                .distinctUntilChanged()
                .drop(1)
                .collect {
                    onRefreshRequested(PianoExecutionReason.USER_STATE)
                }
        }
        viewModelScope.launch {
            subscriptionStateHolder.state
                .map { it.entitledPids to it.allOrderPids }
                .distinctUntilChanged()
                .drop(1)
                .collect {
                    // If a reset-class request is still held by the coalescer, flushing it covers
                    // this change and no second USER_STATE refresh is requested.
                    if (coalescer.flushPending { reason -> reason.resetsSurfaceWhilePending() }) {
                        Log.d(LOG_TAG, "Entitlement change absorbed by the pending user-state refresh")
                    } else {
                        Log.d(LOG_TAG, "Entitlement change outside the coalescing window — separate refresh")
                        onRefreshRequested(PianoExecutionReason.USER_STATE)
                    }
                }
        }
        viewModelScope.launch {
            refreshSignal.refreshes.collect {
                onRefreshRequested(PianoExecutionReason.PURCHASE)
            }
        }
    }

}

private const val LOG_TAG = "PianoScreenExperienceVM"

private const val FIRST_CONTEXT_BUDGET_MS = 6_000L
