/*
 * Turns auth, consent and foreground signals into identity evaluations and state republishes once
 * start() has been called. Collectors launched in appScope map each signal to a LiveRampTrigger
 * and call evaluate, which queues the trigger in a shared set. Only one evaluation runs at a time:
 * the coroutine holding the mutex drains the queue and passes batches to the evaluator, while the
 * others just leave their trigger behind. Evaluator failures are logged and swallowed, so the
 * collectors keep running.
 */
package it.rcs.corriere.core.adv.liveramp

import android.util.Log
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import java.util.EnumSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex

/**
 * Coordinates LiveRamp identity evaluation around auth, consent and foreground signals.
 */
class LiveRampIdentityCoordinator(
    private val signals: LiveRampIdentitySignals,
    private val evaluator: LiveRampIdentityEvaluator,
    private val stateHolder: LiveRampIdentityStateHolder,
    private val appScope: CoroutineScope,
) {
    /**
     * Makes start() one-shot, so a second call returns without launching duplicate collectors.
     */
    private val started = AtomicBoolean(false)
    /**
     * True until the first auth subject arrives; that first one is reported as COLD_START and
     * every later one as AUTH_CHANGED.
     */
    private val coldStartPending = AtomicBoolean(true)
    private val evaluationLock = Mutex()
    /**
     * Holds triggers waiting for an evaluation; several coroutines touch it, so every access
     * synchronizes on the set itself.
     */
    private val pendingTriggers = EnumSet.noneOf(LiveRampTrigger::class.java)

    fun start() {
        if (!started.compareAndSet(false, true)) return

        startRepublishCollectors()

        // Changes are compared on the mapped subject, not the raw AuthState, so only a change in
        // the subject fires a trigger.
        signals.authState
            .map { it.toSubject() }
            .distinctUntilChanged()
            .onEach { evaluate(nextAuthTrigger()) }
            .launchIn(appScope)

        // drop(1) skips the first emitted value, so only later consent changes fire.
        signals.consentSink.allowed
            .drop(1)
            .onEach { evaluate(LiveRampTrigger.CONSENT_CHANGED) }
            .launchIn(appScope)

        // Fires at most once, on the first true value.
        signals.consentReadyStateHolder.consentResolved
            .filter { it }
            .take(1)
            .onEach { evaluate(LiveRampTrigger.CONSENT_RESOLVED) }
            .launchIn(appScope)

        // Skips the first value, then fires on each true one.
        signals.foregroundStateProvider.isForeground
            .drop(1)
            .filter { it }
            .onEach { evaluate(LiveRampTrigger.FOREGROUND) }
            .launchIn(appScope)

        Log.i(TAG, "Coordinator started.")
    }

    private fun startRepublishCollectors() {
        signals.authState
            .map { it.toSubject() }
            .distinctUntilChanged()
            .onEach { stateHolder.republish() }
            .launchIn(appScope)

        signals.consentSink.allowed
            .drop(1)
            .onEach { stateHolder.republish() }
            .launchIn(appScope)
    }

    private fun nextAuthTrigger(): LiveRampTrigger =
        if (coldStartPending.compareAndSet(true, false)) {
            LiveRampTrigger.COLD_START
        } else {
            LiveRampTrigger.AUTH_CHANGED
        }

    private suspend fun evaluate(trigger: LiveRampTrigger) {
        synchronized(pendingTriggers) {
            pendingTriggers.add(trigger)
        }

        // The check is repeated after unlock because a trigger added after the last drain but
        // before unlock saw the lock held and returned. For example, FOREGROUND arriving while
        // {COLD_START} runs is picked up and run as a later batch.
        while (hasPendingTriggers()) {
            // A coroutine that already holds the lock drains this trigger in its own loop, so
            // returning here loses nothing.
            if (!evaluationLock.tryLock()) {
                Log.d(TAG, "Trigger $trigger coalesced into the running evaluation.")
                return
            }

            try {
                var triggersToRun = drainPendingTriggers()
                while (triggersToRun.isNotEmpty()) {
                    runEvaluation(triggersToRun)
                    triggersToRun = drainPendingTriggers()
                }
            } finally {
                evaluationLock.unlock()
            }
        }
    }

    private fun hasPendingTriggers(): Boolean =
        synchronized(pendingTriggers) { pendingTriggers.isNotEmpty() }

    private fun drainPendingTriggers(): Set<LiveRampTrigger> =
        synchronized(pendingTriggers) {
            if (pendingTriggers.isEmpty()) {
                emptySet()
            } else {
                val triggers = EnumSet.copyOf(pendingTriggers)
                pendingTriggers.clear()
                triggers
            }
        }

    private suspend fun runEvaluation(triggers: Set<LiveRampTrigger>) {
        Log.d(TAG, "Evaluating triggers=$triggers")
        try {
            // The subject is passed as a lambda, so it reflects the auth state when the evaluator
            // calls it, not the state that caused the trigger.
            evaluator.evaluate(triggers) { signals.authState.value.toSubject() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the collecting coroutine can stop; other exceptions are
            // only logged.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Identity evaluation failed — fail-open.", e)
        }
    }

    private fun AuthState.toSubject(): LiveRampIdentitySubject? {
        val state = this
        return when (state) {
            is AuthState.Authenticated -> LiveRampIdentitySubject(
                state.session.userId,
                state.session.email,
            )
            is AuthState.Anonymous -> null
        }
    }

    private companion object {
        const val TAG = "LiveRampIdentity"
    }
}
