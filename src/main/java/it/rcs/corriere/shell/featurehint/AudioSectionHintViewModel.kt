package it.rcs.corriere.shell.featurehint

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.featurehint.FeatureHintId
import it.rcs.corriere.core.domain.featurehint.MarkFeatureHintSeenUseCase
import it.rcs.corriere.core.domain.featurehint.ShouldShowFeatureHintUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives the one-time Audio-section discoverability hint, dismissed by an [AudioSectionHintEvent.AudioTabTapped] or
 * [AudioSectionHintEvent.UserDismissed] and shown once ever (persisted seen-flag via [markFeatureHintSeen]).
 *
 * The tip becomes eligible only while the shell is eligible and at least one registered host reports itself
 * eligible. Once eligible, it is shown after [SETTLE_DELAY_MILLIS] if the tip was still unseen at session start;
 * losing eligibility cancels the pending settle and hides the tip. The seen-flag is written as soon as the tip is
 * shown.
 */
class AudioSectionHintViewModel(
    private val shouldShowFeatureHint: ShouldShowFeatureHintUseCase,
    private val markFeatureHintSeen: MarkFeatureHintSeenUseCase,
    shellEligibility: Flow<Boolean>,
) : BaseCorriereViewModel<AudioSectionHintState, AudioSectionHintEvent, Nothing>(
    initialState = AudioSectionHintState(),
) {

    // Read the persisted seen-flag once for the whole session; `async` starts the read eagerly.
    private val unseenAtSessionStart = viewModelScope.async { readUnseen() }

    // Latest value of the shell eligibility flow.
    internal var shellEligible: Boolean = false

    // Eligibility reported by each article host, keyed by host instance. The tip is eligible if any host is.
    private val hostEligibility: MutableMap<Any, Boolean> = mutableMapOf()

    init {
        viewModelScope.launch {
            shellEligibility.collect { eligible ->
                shellEligible = eligible
                applyEligibility()
            }
        }
    }

    // The pending settle-then-show coroutine, cancelled whenever the combined eligibility changes.
    private var settleJob: Job? = null

    // Last combined eligibility, so an unchanged re-evaluation does not restart the settle timer.
    private var eligible: Boolean = false

    // Set the instant the tip is first shown, so it is shown at most once per session.
    private var shownInSession: Boolean = false

    override fun onEvent(event: AudioSectionHintEvent) {
        when (event) {
            is AudioSectionHintEvent.HostEligibilityChanged -> {
                hostEligibility[event.hostKey] = event.eligible
                applyEligibility()
            }
            is AudioSectionHintEvent.HostDetached -> {
                hostEligibility.remove(event.hostKey)
                applyEligibility()
            }
            AudioSectionHintEvent.AudioTabTapped,
            AudioSectionHintEvent.UserDismissed -> hideForGood()
        }
    }

    /**
     * Re-derive the combined condition from the current shell and host state and, when it changed, either hide the
     * tip or re-arm the settle.
     */
    internal fun applyEligibility() {
        // any() over an empty map is false, so with no registered host the tip is never eligible,
        // whatever the shell reports.
        val next = shellEligible && hostEligibility.values.any { it }
        // A second host turning eligible while another already is leaves the combined value true
        // and the running settle timer untouched.
        if (next == eligible) return
        eligible = next
        // Any change drops the pending settle, so a tip that lost eligibility during the delay is
        // never shown.
        settleJob?.cancel()
        settleJob = null
        if (!next) {
            hideForGood()
            return
        }
        // Re-arm a fresh settle: show only if still unseen and the condition holds for the whole delay.
        settleJob = viewModelScope.launch {
            // Once shown in this session, regaining eligibility re-arms nothing.
            if (shownInSession) return@launch
            val unseen = unseenAtSessionStart.await()
            if (unseen) {
                // Cancelling the job during this delay (see applyEligibility) skips show()
                // entirely.
                delay(SETTLE_DELAY_MILLIS)
                show()
            }
        }
    }

    /** Show the bubble and persist the seen-flag right away. */
    private fun show() {
        shownInSession = true
        updateState { copy(visible = true) }
        // The write runs in its own coroutine so showing the bubble does not wait on storage.
        viewModelScope.launch { persistSeen() }
    }

    /** Clear the bubble for good and stop waiting for an anchor. */
    private fun hideForGood() {
        // Hiding a tip that was never visible keeps needsAnchor set, so a later eligible period
        // can still show it.
        if (!state.value.visible) return
        updateState { copy(visible = false, needsAnchor = false) }
    }

    /**
     * Read the persisted seen-flag and return whether the tip is still unseen. When it was already seen, the hint
     * stops waiting for an anchor.
     */
    private suspend fun readUnseen(): Boolean {
        val unseen = shouldShowFeatureHint(FeatureHintId.AUDIO_SECTION)
        // Already seen means no bubble will ever be shown this session, so no anchor is needed.
        if (!unseen) updateState { copy(needsAnchor = false) }
        return unseen
    }

    /**
     * Persist the one-time seen-flag, logging a failure instead of crashing. Runs with [NonCancellable] so the
     * write completes even if the launching scope is cancelled meanwhile.
     */
    private suspend fun persistSeen() {
        try {
            withContext(NonCancellable) {
                markFeatureHintSeen(FeatureHintId.AUDIO_SECTION)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates rather than being logged as a persistence
            // failure.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Failed to persist the Audio section hint as seen", e)
        }
    }

    companion object {
        private const val TAG = "AudioSectionHintVM"

        /** How long the tip must stay eligible before it is shown. */
        const val SETTLE_DELAY_MILLIS: Long = 2000L
    }
}
