/*
 * Runs Piano Composer experience requests for the host. Each getExperience call launches one cycle
 * on a supervised scope, waits behind other cycles on a mutex and is cut off by a timeout. A cycle
 * reinitialises the SDK through PianoManager, re-applies the stored token, builds an
 * ExperienceRequest and gives Composer an events listener and an exception listener. Events are
 * mapped, templates are filtered through PianoTemplateCollector, and the cycle ends when a
 * CompletableDeferred it awaits is completed. Per-cycle AtomicBooleans decide which one of
 * template, recommendations, completion without template, error or timeout reaches the host, and
 * whether a completion summary follows.
 */
package it.rcs.corriere.core.piano.composer

import android.util.Log
import io.piano.android.composer.Composer
import io.piano.android.composer.listeners.ExceptionListener
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.ExperienceExecute
import io.piano.android.composer.model.events.Meter
import io.piano.android.composer.model.events.NonSite
import io.piano.android.composer.model.events.ShowRecommendations
import io.piano.android.composer.model.events.ShowTemplate
import io.piano.android.composer.model.events.UserSegment
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.piano.model.PianoExperienceCompletion
import it.rcs.corriere.core.domain.piano.model.PianoMeterData
import it.rcs.corriere.core.domain.piano.model.PianoTemplateEvent
import it.rcs.corriere.core.piano.PianoManager
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * Re-initialises the Composer SDK before every experience request.
 *
 * Experience requests are serialised and time-limited, and a cycle never throws to its caller:
 * a timeout or a Composer SDK failure invokes [getExperience]'s `onError`, other unexpected
 * failures are logged.
 */
class PianoComposerManager(
    private val pianoManager: PianoManager,
    private val isDebug: Boolean = false,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) : PianoComposer {

    // SupervisorJob so a failing cycle cannot cancel the scope or a sibling cycle.
    private val requestScope = CoroutineScope(SupervisorJob() + dispatcher)

    // Serialises experience requests: only one cycle runs at a time.
    private val experienceMutex = Mutex()

    // Re-applied to Composer at the start of every cycle.
    private var currentToken: String? = null

    /**
     * The token is stored before it is applied, so the next cycle re-applies it even when applying
     * it now fails because Composer is not initialised; applyToken only logs that failure.
     */
    override fun setUserToken(token: String?) {
        currentToken = token
        applyToken(token)
    }

    /**
     * Goes through setUserToken(null), so the stored token is cleared as well and later cycles
     * also send no token.
     */
    override fun clearUserToken() {
        setUserToken(null)
    }

    /**
     * Returns at once, and the outcome arrives only through the callbacks. onExecuteCompleted is
     * not one of the terminal callbacks: it can follow a forwarded template or a completion
     * without template, but it is skipped when recommendations were shown or when a timeout or
     * error claimed the terminal slot first.
     */
    override fun getExperience(
        customVariables: PianoCustomVariables,
        extraCustomVariables: Map<String, String>,
        tag: String?,
        extraTags: List<String>,
        url: String?,
        expectedContainerSelectors: Set<String>,
        onShowTemplate: (PianoTemplateEvent) -> Unit,
        onMeterActive: (PianoMeterData) -> Unit,
        onUserSegment: (String) -> Unit,
        onError: (Exception) -> Unit,
        onExecuteCompletedWithoutTemplate: () -> Unit,
        onShowRecommendations: (String) -> Unit,
        expectedContainerSelectorFamilies: Set<String>,
        preserveHomepageVariable: Boolean,
        onExecuteCompleted: (PianoExperienceCompletion) -> Unit,
    ) {
        // Failures inside the cycle are caught here so they never reach the caller.
        // `terminalDelivered` makes sure exactly one terminal callback fires per cycle
        // (template, recommendations, completion without template, error or timeout);
        // whichever path fires first owns the flag.
        val terminalDelivered = AtomicBoolean(false)
        // Each call starts its own coroutine; kotlinx Mutex grants the lock first come, first
        // served, so cycles run in the order they reach withLock.
        requestScope.launch {
            // TimeoutCancellationException is a subclass of CancellationException, so its catch
            // has to stay before the CancellationException catch; in the other order a timeout
            // would be rethrown and onError would never fire.
            try {
                experienceMutex.withLock {
                    // The timeout sits inside withLock, so the limit covers only the cycle itself
                    // and not the wait behind earlier cycles; a timeout still releases the mutex
                    // because withLock unlocks when its block throws.
                    withTimeout(EXPERIENCE_TIMEOUT_MS) {
                        runExperienceCycle(
                            customVariables = customVariables,
                            extraCustomVariables = extraCustomVariables,
                            tag = tag,
                            extraTags = extraTags,
                            url = url,
                            expectedContainerSelectors = expectedContainerSelectors,
                            terminalDelivered = terminalDelivered,
                            onShowTemplate = onShowTemplate,
                            onMeterActive = onMeterActive,
                            onUserSegment = onUserSegment,
                            onError = onError,
                            onExecuteCompletedWithoutTemplate = onExecuteCompletedWithoutTemplate,
                            onShowRecommendations = onShowRecommendations,
                            expectedContainerSelectorFamilies = expectedContainerSelectorFamilies,
                            preserveHomepageVariable = preserveHomepageVariable,
                            onExecuteCompleted = onExecuteCompleted,
                        )
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // onError is the terminal outcome of a timed-out cycle. compareAndSet(false, true)
                // ensures a cycle-internal terminal that raced with the timeout does not
                // double-invoke a callback.
                Log.w(TAG, "Experience cycle timed out for tag \"$tag\" — failing open via onError", e)
                // Example: Composer answers after 7 s. The timeout has already set the flag here,
                // so a late template finds no forwarded template in the cycle and is dropped in
                // deliverIfCycleOwnsTerminalSlot, and completion without template fails its own
                // compareAndSet.
                if (terminalDelivered.compareAndSet(false, true)) {
                    onError(e)
                }
            } catch (e: CancellationException) {
                // Cancellation is never a host error.
                throw e
            } catch (e: Exception) {
                // Unexpected failures are only logged.
                Log.e(TAG, "Unexpected failure running experience cycle for tag \"$tag\"", e)
            }
        }
    }

    /**
     * Suspends from reinitialisation until the first signal completes responseCompleted; if none
     * comes, the caller's withTimeout cancels the final await.
     */
    private suspend fun runExperienceCycle(
        customVariables: PianoCustomVariables,
        extraCustomVariables: Map<String, String>,
        tag: String?,
        extraTags: List<String>,
        url: String?,
        expectedContainerSelectors: Set<String>,
        terminalDelivered: AtomicBoolean,
        onShowTemplate: (PianoTemplateEvent) -> Unit,
        onMeterActive: (PianoMeterData) -> Unit,
        onUserSegment: (String) -> Unit,
        onError: (Exception) -> Unit,
        onExecuteCompletedWithoutTemplate: () -> Unit,
        onShowRecommendations: (String) -> Unit,
        expectedContainerSelectorFamilies: Set<String>,
        preserveHomepageVariable: Boolean,
        onExecuteCompleted: (PianoExperienceCompletion) -> Unit,
    ) {
        // Composer is reinitialised and the stored token re-applied before each request.
        pianoManager.reinitialize()
        // Runs after reinitialize so the token set through setUserToken goes with this request,
        // even if applying it earlier failed.
        applyToken(currentToken)

        // The builder is kept unbuilt so its custom variables can be logged before
        // executeOnComposer builds it.
        val requestBuilder = buildExperienceRequest(
            customVariables = stripHomepageUnlessPreserved(preserveHomepageVariable, customVariables),
            extraCustomVariables = extraCustomVariables,
            tag = tag,
            extraTags = extraTags,
            url = url,
        )

        Log.d(TAG, "Requesting experience for tag \"$tag\" extraTags=$extraTags url=$url")
        if (isDebug) logCustomVariables(requestBuilder)

        // Completed by any path that ends the cycle: a template event whether forwarded or not,
        // completion without template, recommendations, or a Composer error. Completing it again
        // later has no effect, so several paths can call complete safely.
        val responseCompleted = CompletableDeferred<Unit>()
        // Namespaces already served in this cycle.
        val servedNamespaces = mutableSetOf<String>()
        // Templates forwarded to the host in this cycle.
        val collectedTemplateEvents = mutableListOf<PianoTemplateEvent>()
        // Guards onExecuteCompleted so it fires at most once per cycle.
        val completedDelivered = AtomicBoolean(false)
        // Returns whether the template was forwarded. hasForwardedInCycle is read before the add
        // below, so the first template must claim the terminal slot and later ones pass on it.
        // Example: templates for two different namespaces arrive; the first sets
        // terminalDelivered, the second fails compareAndSet but finds the list non-empty, so both
        // reach onShowTemplate.
        val onTemplate: (PianoTemplateEvent) -> Boolean = { event ->
            val forwarded = forwardTemplateIfSelected(
                event = event,
                expectedContainerSelectors = expectedContainerSelectors,
                expectedContainerSelectorFamilies = expectedContainerSelectorFamilies,
                servedNamespaces = servedNamespaces,
                hasForwardedInCycle = collectedTemplateEvents.isNotEmpty(),
                terminalDelivered = terminalDelivered,
            ) {
                // Recorded before the host callback so the completion summary lists every
                // forwarded template in the order it arrived.
                collectedTemplateEvents.add(event)
                onShowTemplate(event)
            }
            responseCompleted.complete(Unit)
            forwarded
        }
        // Returns true only when this call claimed the terminal slot; completeResponse uses that
        // result to decide whether onExecuteCompleted may follow.
        val onCompletedWithoutTemplate: () -> Boolean = {
            val compareAndSet = terminalDelivered.compareAndSet(false, true)
            if (compareAndSet) onExecuteCompletedWithoutTemplate()
            responseCompleted.complete(Unit)
            compareAndSet
        }
        val onRecommendations: (String) -> Unit = { widgetId ->
            // Claim the terminal slot before the host callback fires; a ShowRecommendations after
            // timeout/error is ignored.
            if (terminalDelivered.compareAndSet(false, true)) {
                onShowRecommendations(widgetId)
            }
            responseCompleted.complete(Unit)
        }
        // Called only from completeResponse after a whole events batch. completedDelivered stops a
        // second batch from sending a second summary, and toList copies the collected templates so
        // the summary does not change if more are added.
        val onResponseCompleted: () -> Unit = {
            if (completedDelivered.compareAndSet(false, true)) {
                onExecuteCompleted(
                    PianoExperienceCompletion(
                        templates = collectedTemplateEvents.toList(),
                    ),
                )
            }
        }
        // This listener and the exception listener share terminalDelivered and responseCompleted
        // with the timeout handler in getExperience, and that shared flag is how the three paths
        // settle which one wins.
        val eventsListener = buildEventsListener(
            onShowTemplate = onTemplate,
            onMeterActive = onMeterActive,
            onUserSegment = onUserSegment,
            onExecuteCompletedWithoutTemplate = onCompletedWithoutTemplate,
            onShowRecommendations = onRecommendations,
            onResponseCompleted = onResponseCompleted,
        )
        // Errors, including Composer not being ready, are turned into onError and a completed
        // signal instead of being thrown, so the await below is released either by a signal or by
        // the timeout.
        executeOnComposer(
            requestBuilder = requestBuilder,
            eventsListener = eventsListener,
            terminalDelivered = terminalDelivered,
            terminalSignal = responseCompleted,
            onError = onError,
        )
        // Suspends until a template, recommendations, completion or error signal ends the cycle;
        // returning releases experienceMutex via withLock.
        responseCompleted.await()
    }

    private fun executeOnComposer(
        requestBuilder: ExperienceRequest.Builder,
        eventsListener: (List<Event<out EventType>>) -> Unit,
        terminalDelivered: AtomicBoolean,
        terminalSignal: CompletableDeferred<Unit>,
        onError: (Exception) -> Unit,
    ) {
        try {
            Composer.getInstance().getExperience(
                requestBuilder.build(),
                eventsListener,
                // The first terminal (error or timeout) owns `terminalDelivered` and fires onError;
                // a later Composer error is only logged.
                ExceptionListener { ex ->
                    Log.e(TAG, "Composer experience error: ${ex.message}", ex)
                    if (terminalDelivered.compareAndSet(false, true)) {
                        onError(ex)
                    }
                    // An error ends this cycle.
                    terminalSignal.complete(Unit)
                },
            )
        } catch (e: IllegalStateException) {
            // Composer not initialised — treat like a terminal failure.
            Log.e(TAG, "Composer SDK not ready when requesting experience", e)
            if (terminalDelivered.compareAndSet(false, true)) {
                onError(e)
            }
            terminalSignal.complete(Unit)
        }
    }

    /**
     * Applies [PianoTemplateCollector]'s decision for the template to this cycle's delivery state.
     * Returns `true` when the template was forwarded.
     */
    private fun forwardTemplateIfSelected(
        event: PianoTemplateEvent,
        expectedContainerSelectors: Set<String>,
        expectedContainerSelectorFamilies: Set<String>,
        servedNamespaces: MutableSet<String>,
        hasForwardedInCycle: Boolean,
        terminalDelivered: AtomicBoolean,
        onForward: () -> Unit,
    ): Boolean {
        // PianoTemplateCollector only makes the decision; servedNamespaces is changed here, and
        // only after a template has actually been delivered.
        return when (
            val decision = PianoTemplateCollector.decide(
                containerSelector = event.containerSelector,
                expectedSelectors = expectedContainerSelectors,
                familyPrefixes = expectedContainerSelectorFamilies,
                servedNamespaces = servedNamespaces,
            )
        ) {
            // No namespace is recorded for unfiltered templates, so more than one can be forwarded
            // in a cycle once this cycle holds the slot.
            PianoTemplateCollector.Decision.ForwardUnfiltered ->
                deliverIfCycleOwnsTerminalSlot(terminalDelivered, hasForwardedInCycle, onForward)
            is PianoTemplateCollector.Decision.Forward -> {
                // The namespace is recorded only on successful delivery, so a template dropped
                // because another terminal came first never marks its namespace as served.
                if (deliverIfCycleOwnsTerminalSlot(terminalDelivered, hasForwardedInCycle, onForward)) {
                    // Mark the family served with the decision's namespace.
                    servedNamespaces += decision.namespace
                    true
                } else {
                    false
                }
            }
            is PianoTemplateCollector.Decision.DiscardAlreadyServed -> {
                logAlreadyServedDiscard(event, decision.namespace)
                false
            }
            PianoTemplateCollector.Decision.DiscardMismatch -> {
                // Template for a container this request did not expect.
                Log.d(
                    TAG,
                    "Template discarded: selector mismatch — containerSelector=" +
                        "'${event.containerSelector}' expected=$expectedContainerSelectors " +
                        "families=$expectedContainerSelectorFamilies",
                )
                false
            }
        }
    }

    // Forwards when this cycle claims the terminal slot, or when it already forwarded a template itself.
    private fun deliverIfCycleOwnsTerminalSlot(
        terminalDelivered: AtomicBoolean,
        hasForwardedInCycle: Boolean,
        onForward: () -> Unit,
    ): Boolean {
        // The compareAndSet runs first on every call, so the first template claims the slot.
        // Example: a timeout set the flag and nothing was forwarded, so compareAndSet fails and
        // hasForwardedInCycle is false, and the template is discarded. If this cycle's own earlier
        // template set the flag, compareAndSet fails but hasForwardedInCycle is true, so the
        // template is forwarded.
        if (!terminalDelivered.compareAndSet(false, true) && !hasForwardedInCycle) {
            Log.d(TAG, "Template discarded: arrived after terminal already delivered (timeout)")
            return false
        }
        onForward()
        return true
    }

    private fun logAlreadyServedDiscard(event: PianoTemplateEvent, namespace: String) {
        // The wall namespace is matched by its literal value; every other namespace gets the same
        // debug message.
        when (namespace) {
            // A second wall template in the same cycle is logged as a warning.
            "piano_wall_web_view" -> Log.w(
                TAG,
                "WALL template discarded: already collected — another wall " +
                    "template was served in this cycle " +
                    "(containerSelector='${event.containerSelector}')",
            )
            else -> Log.d(
                TAG,
                "Template discarded: already collected — containerSelector=" +
                    "'${event.containerSelector}' namespace='$namespace'",
            )
        }
    }

    /** Drops the homepage variable unless the caller asked to keep it. */
    private fun stripHomepageUnlessPreserved(
        preserveHomepageVariable: Boolean,
        customVariables: PianoCustomVariables,
    ): PianoCustomVariables =
        if (preserveHomepageVariable) customVariables else customVariables.copy(isHomepage = "")

    private fun buildExperienceRequest(
        customVariables: PianoCustomVariables,
        extraCustomVariables: Map<String, String>,
        tag: String?,
        extraTags: List<String>,
        url: String?,
    ): ExperienceRequest.Builder {
        // Optional fields are set only when present: a null tag or url and an empty extraTags list
        // leave the builder as it is.
        val builder = ExperienceRequest.Builder()
        tag?.let { builder.tag(it) }
        if (extraTags.isNotEmpty()) builder.tags(extraTags)
        url?.let { builder.url(it) }
        applyCustomVariables(builder, customVariables)

        // Extra variables are added after the ones mapped from PianoCustomVariables, in the map's
        // iteration order.
        extraCustomVariables.forEach { (key, value) ->
            builder.customVariable(key, value)
        }
        return builder
    }

    /**
     * Failure is logged and not thrown because setUserToken keeps the token and every cycle
     * re-applies it after reinitialize.
     */
    private fun applyToken(token: String?) {
        try {
            Composer.getInstance().userToken(token)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Failed to set user token: Composer not initialized", e)
        }
    }

    private fun logCustomVariables(builder: ExperienceRequest.Builder) {
        val loggable = JSONObject()
        // Single-value lists are unwrapped so the log shows a plain value, and lists of other
        // sizes are put whole. Example: a key holding [a] logs "a", and one holding [a, b] logs
        // both values.
        builder.customVariables.forEach { (key, value) ->
            loggable.put(key, if (value?.size == 1) value[0] else value)
        }
        Log.d(TAG, "Custom variables: $loggable")
    }

    private fun applyCustomVariables(
        builder: ExperienceRequest.Builder,
        variables: PianoCustomVariables,
    ) {
        CustomVariablesBuilder.build(variables).forEach { (key, value) ->
            builder.customVariable(key, value)
        }
    }

    /**
     * Composer calls this with a batch of events. Each event is dispatched in order, two flags
     * note whether the batch forwarded a template or showed recommendations, and completeResponse
     * runs once after the batch. The flags start afresh for each batch, while
     * collectedTemplateEvents lasts for the whole cycle.
     */
    private fun buildEventsListener(
        onShowTemplate: (PianoTemplateEvent) -> Boolean,
        onMeterActive: (PianoMeterData) -> Unit,
        onUserSegment: (String) -> Unit,
        onExecuteCompletedWithoutTemplate: () -> Boolean,
        onShowRecommendations: (String) -> Unit,
        onResponseCompleted: () -> Unit,
    ): (List<Event<out EventType>>) -> Unit = { events ->
        var forwardedTemplate = false
        var showedRecommendations = false
        events.forEach { event ->
                dispatchEvent(
                    event = event,
                    onShowTemplate = { template ->
                        val forwarded = onShowTemplate(template)
                        forwardedTemplate = forwardedTemplate || forwarded
                    },
                    onMeterActive = onMeterActive,
                    onUserSegment = onUserSegment,
                    onShowRecommendations = { widgetId ->
                        showedRecommendations = true
                        onShowRecommendations(widgetId)
                    },
                )
        }
        completeResponse(forwardedTemplate, showedRecommendations, onExecuteCompletedWithoutTemplate, onResponseCompleted)
    }

    /**
     * `onExecuteCompletedWithoutTemplate` returns `true` only when it claimed the terminal slot;
     * otherwise `onResponseCompleted` is skipped.
     */
    private fun completeResponse(
        templateForwarded: Boolean,
        showRecommendationsSeen: Boolean,
        onExecuteCompletedWithoutTemplate: () -> Boolean,
        onResponseCompleted: () -> Unit,
    ) {
        // A recommendations event ends the batch with no completion callback, even when templates
        // were also forwarded in the same batch.
        if (showRecommendationsSeen) return
        // Example: a batch holds ExperienceExecute and a mismatched ShowTemplate.
        // forwardedTemplate stays false, so the completion-without-template path runs, and if it
        // claims the slot, onExecuteCompleted follows with an empty template list.
        if (!templateForwarded) {
            Log.d(TAG, "Execute completed without a forwarded template or ShowRecommendations event")
            val delivered = onExecuteCompletedWithoutTemplate()
            // False means a timeout, an error or an earlier terminal already owns the cycle, so no
            // summary is sent.
            if (!delivered) return
        }
        onResponseCompleted()
    }

    private fun dispatchEvent(
        event: Event<out EventType>,
        onShowTemplate: (PianoTemplateEvent) -> Unit,
        onMeterActive: (PianoMeterData) -> Unit,
        onUserSegment: (String) -> Unit,
        onShowRecommendations: (String) -> Unit,
    ) {
        // Every branch logs. Only template, meter, user-segment and recommendations events reach
        // callbacks, each after being mapped by ExperienceResultMapper.
        when (val eventType = event.eventData) {
            is ExperienceExecute -> Log.d(TAG, "Experience (id=${event.eventExecutionContext.experienceId}) executed: $eventType")
            is ShowTemplate -> {
                Log.d(TAG, "Show template: $eventType")
                // The cast matches the eventData type checked in this branch; the same holds for
                // the casts below.
                @Suppress("UNCHECKED_CAST")
                onShowTemplate(ExperienceResultMapper.mapTemplate(event as Event<ShowTemplate>))
            }
            is Meter -> {
                Log.d(TAG, "Meter event: $eventType")
                @Suppress("UNCHECKED_CAST")
                onMeterActive(ExperienceResultMapper.mapMeter(event as Event<Meter>))
            }
            is UserSegment -> {
                Log.d(TAG, "User segment: $eventType")
                @Suppress("UNCHECKED_CAST")
                onUserSegment(ExperienceResultMapper.mapUserSegment(event as Event<UserSegment>))
            }
            is ShowRecommendations -> {
                Log.d(TAG, "Show recommendations: $eventType")
                @Suppress("UNCHECKED_CAST")
                val widgetId = ExperienceResultMapper.mapRecommendations(event as Event<ShowRecommendations>)
                // A blank widgetId is not reported, so it neither sets showedRecommendations nor
                // completes the cycle signal, and the batch then finishes as if no recommendations
                // had come.
                if (widgetId.isBlank()) {
                    Log.w(TAG, "ShowRecommendations event without widgetId — skipping dispatch")
                } else {
                    onShowRecommendations(widgetId)
                }
            }
            is NonSite -> Log.d(TAG, "Non-site event: $eventType")
            else -> Log.d(TAG, "Unhandled event type: ${eventType::class.simpleName}")
        }
    }

    /**
     * Example for EXPERIENCE_TIMEOUT_MS: a cycle that waits 4 s for the mutex and then 5 s for
     * Composer does not time out, because only the 5 s fall inside withTimeout.
     */
    companion object {
        private const val TAG = "PianoComposerManager"

        /**
         * Time limit for a whole experience cycle; past it the cycle fails open via onError.
         */
        internal const val EXPERIENCE_TIMEOUT_MS = 6_000L
    }
}
