package it.rcs.corriere.shell.adv

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Aggregates three independent signals that, when ANY of them is true, mark the shell
 * interstitial flow as busy.
 *
 * The signal contributors are:
 * - **cold-start entry**: set by [coldStartEntryExpected] and cleared by
 *   [coldStartEntryResolved].
 * - **config evaluation in progress**: bumped by [evaluationStarted] / [evaluationEnded]
 *   pairs.
 * - **presentation in flight**: registered by [presentationStarted] and removed by
 *   [presentationEnded].
 *
 * [busy] flips `true` whenever any of the above is active; flips `false` when ALL of them
 * resolve. [isPresenting] tracks the third signal alone.
 */
internal class InterstitialBusyTracker {

    /**
     * One lock guards all three signals and publish(), so busy and isPresenting are always
     * computed from the same snapshot.
     */
    private val lock = Any()

    /** `true` while a cold-start entry is pending. */
    private var coldStartEntryPending = false

    /** Counts in-flight evaluations. */
    private var evaluationsInProgress = 0

    /** Tokens of presentations currently active. */
    private val activePresentations: MutableSet<Any> = mutableSetOf()

    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _isPresenting = MutableStateFlow(false)

    /**
     * `true` while at least one presentation is active. Restricted to the presentation
     * signal ONLY (no cold-start, no evaluation).
     */
    val isPresenting: StateFlow<Boolean> = _isPresenting.asStateFlow()

    /**
     * Marks the cold-start entry as pending.
     */
    fun coldStartEntryExpected() {
        synchronized(lock) {
            // This is not guarded like the resolve path. Setting it again republishes the same
            // value, and StateFlow drops equal values, so nothing new is emitted.
            coldStartEntryPending = true
            publish()
        }
    }

    /**
     * Clears the cold-start flag. Idempotent.
     */
    fun coldStartEntryResolved() {
        synchronized(lock) {
            if (coldStartEntryPending) {
                coldStartEntryPending = false
                publish()
            }
        }
    }

    /**
     * Brackets an evaluation. Pair must be balanced — every `evaluationStarted` MUST be
     * matched by exactly one `evaluationEnded`.
     */
    fun evaluationStarted() {
        synchronized(lock) {
            evaluationsInProgress += 1
            publish()
        }
    }

    fun evaluationEnded() {
        synchronized(lock) {
            // Unbalanced calls skew the counter. For example, start, end, end leaves -1, so the
            // next start gives 0 and busy ignores that evaluation.
            evaluationsInProgress -= 1
            publish()
        }
    }

    /**
     * Registers an active presentation. The returned token is the same object passed back
     * to [presentationEnded]; identifier-based rather than counter-based so a duplicate
     * dismiss signal does not double-decrement.
     */
    fun presentationStarted(): Any {
        // Tokens are plain Any, so set membership uses identity and every token is distinct.
        val token = Any()
        synchronized(lock) {
            activePresentations.add(token)
            publish()
        }
        return token
    }

    /**
     * Removes a presentation. Idempotent so a redundant dismiss signal is safe.
     */
    fun presentationEnded(token: Any) {
        synchronized(lock) {
            // remove() returns false for a token that was already ended or never registered, so
            // nothing is republished.
            if (activePresentations.remove(token)) {
                publish()
            }
        }
    }

    /**
     * Must be called while holding the lock.
     */
    private fun publish() {
        _busy.value = coldStartEntryPending || evaluationsInProgress > 0 || activePresentations.isNotEmpty()
        _isPresenting.value = activePresentations.isNotEmpty()
    }
}
