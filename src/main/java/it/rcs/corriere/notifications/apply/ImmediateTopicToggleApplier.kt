package it.rcs.corriere.notifications.apply

import android.util.Log

import it.rcs.corriere.core.domain.notifications.usecase.ApplyImmediateTopicToggleUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Serialises immediate-apply toggle actions so that two rapid taps are
 * applied one after the other instead of racing. The coordinator owns:
 *
 *  - A serial queue (single in-flight `launch` consuming a `Channel`).
 *  - The use-case invocation.
 *  - Outcome routing: `Applied` calls [onApplied], `DeniedAfterPrompt`
 *    reverts optimistic UI, `DeniedNeedsSettings` reverts and notifies the
 *    [onHardDenial] callback, `Error` logs and reverts.
 */
internal class ImmediateTopicToggleApplier(
    private val useCase: ApplyImmediateTopicToggleUseCase,
    private val group: ApplyImmediateTopicToggleUseCase.Group,
    private val scope: CoroutineScope,
    /** Reverts the optimistic UI for the external id to the given state. */
    private val revert: (externalId: String, desired: Boolean) -> Unit,
    /** Notified after a hard denial. */
    private val onHardDenial: (externalId: String, desired: Boolean, originKey: String?) -> Unit,
    /** Optional hook after a successful apply. */
    private val onApplied: () -> Unit = {},
    private val logTag: String,
) {
    private data class ApplyJob(
        val externalId: String,
        val enabled: Boolean,
        val originKey: String?,
    )

    // Single-consumer queue so two rapid taps are applied in order.
    // `Channel.UNLIMITED` keeps the producer side non-blocking on every tap.
    private val queue: Channel<ApplyJob> = Channel(capacity = Channel.UNLIMITED)
    private var started = false

    fun start() {
        // Repeated calls do nothing, so a single consumer loop drains the queue and jobs are
        // applied in the order they were enqueued.
        if (started) return
        started = true
        scope.launch {
            // Each job's use case call and outcome handling finish before the next job is taken,
            // so two taps on the same id never overlap.
            for (job in queue) {
                val outcome = useCase(job.externalId, job.enabled, group)
                handleOutcome(job, outcome)
            }
        }
    }

    /** Enqueues an apply for the given external id + desired checkbox state. */
    fun enqueue(externalId: String, enabled: Boolean, originKey: String? = null) {
        // With unlimited capacity, trySend does not drop a job while the channel is open. Jobs
        // enqueued before start wait in the queue.
        queue.trySend(ApplyJob(externalId, enabled, originKey))
    }

    private fun handleOutcome(
        job: ApplyJob,
        outcome: ApplyImmediateTopicToggleUseCase.Outcome,
    ) {
        when (outcome) {
            ApplyImmediateTopicToggleUseCase.Outcome.Applied -> {
                onApplied()
            }
            ApplyImmediateTopicToggleUseCase.Outcome.DeniedAfterPrompt -> {
                // Revert the optimistic checkbox so the UI matches the truth.
                revert(job.externalId, !job.enabled)
            }
            ApplyImmediateTopicToggleUseCase.Outcome.DeniedNeedsSettings -> {
                // Revert the optimistic checkbox and surface the hard-denial UI.
                revert(job.externalId, !job.enabled)
                // The original desired state (not the reverted one) and the originKey go to the
                // hard-denial callback.
                onHardDenial(job.externalId, job.enabled, job.originKey)
            }
            ApplyImmediateTopicToggleUseCase.Outcome.Error -> {
                // Apply failed. Revert the checkbox; the user can retry.
                Log.w(logTag, "Immediate apply failed for ${job.externalId}")
                revert(job.externalId, !job.enabled)
            }
        }
    }
}
