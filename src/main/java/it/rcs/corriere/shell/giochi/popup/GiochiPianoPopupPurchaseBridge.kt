package it.rcs.corriere.shell.giochi.popup

import android.util.Log

import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.api.PurchaseOutcomeHolder
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.billing.model.PurchaseOutcome
import it.rcs.corriere.core.billing.model.PurchasePopup
import it.rcs.corriere.core.domain.tracking.model.SubscriptionSurface
import it.rcs.corriere.core.domain.tracking.purchase.PurchaseSurfaceContextHolder
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupPurchaseOutcome
import it.rcs.corriere.core.piano.giochipopup.GiochiPianoPopupPurchaseOutcomeSource
import it.rcs.corriere.piano.toPurchasePopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Grace after the pipeline settles before the safety net resolves from the pipeline state. */
internal const val PURCHASE_OUTCOME_GRACE_MILLIS = 2_000L

private const val TAG = "GiochiPopupPurchase"

/**
 * [GiochiPianoPopupPurchaseOutcomeSource] plus the handoff into the purchase pipeline: from the
 * popup's side the paywall is just a product id and an outcome.
 *
 * [outcomes] is fed by the orchestrator's purchase events for the pending product; when no
 * terminal event arrives, a safety net resolves the contract from the pipeline state once the
 * purchase is no longer in progress and [outcomeGraceMillis] have elapsed.
 *
 * [errorPopup] carries the popup for a billing failure that the hand-off has to show itself.
 */
class GiochiPianoPopupPurchaseBridge(
    private val purchaseOrchestrator: PurchaseOrchestrator,
    private val purchaseOutcomeHolder: PurchaseOutcomeHolder,
    private val purchaseSurfaceContextHolder: PurchaseSurfaceContextHolder,
    private val scope: CoroutineScope,
    private val outcomeGraceMillis: Long = PURCHASE_OUTCOME_GRACE_MILLIS,
) : GiochiPianoPopupPurchaseOutcomeSource {

    /**
     * Buffered so resolve can hand off an outcome with a non-suspending trySend even while the
     * popup is not collecting yet.
     */
    private val outcomeChannel = Channel<GiochiPianoPopupPurchaseOutcome>(Channel.BUFFERED)
    /**
     * receiveAsFlow delivers each outcome to a single collector, once.
     */
    override val outcomes: Flow<GiochiPianoPopupPurchaseOutcome> = outcomeChannel.receiveAsFlow()

    private val _errorPopup = MutableStateFlow<PurchasePopup?>(null)

    /**
     * The popup for a failed purchase — set before the terminal event resolves the contract,
     * cleared by [consumeErrorPopup].
     */
    val errorPopup: StateFlow<PurchasePopup?> = _errorPopup.asStateFlow()

    private var pending: PendingPurchase? = null
    private var safetyNetJob: Job? = null

    init {
        // UNDISPATCHED so the subscription is live before start() is called by the hand-off
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            purchaseOrchestrator.events.collect(::onPurchaseEvent)
        }
    }

    /**
     * Purchase [productId] and forward the contract's result to the popup as the terminal outcome,
     * recording the purchase surface for the attempt.
     *
     * [start] must drive the orchestrator to start the purchase; if it has no effect the contract
     * stays pending and the safety net resolves it from the pipeline state shortly after.
     */
    fun handOff(productId: String, isChangeOffer: Boolean, start: () -> Unit) {
        purchaseSurfaceContextHolder.record(
            SubscriptionSurface.forPurchase(SubscriptionSurface.WALL, isChangeOffer),
        )
        // Snapshot the holder before start(): an outcome left there by an earlier purchase then
        // cannot count as this purchase's success.
        pending = PendingPurchase(productId, purchaseOutcomeHolder.outcome.value)
        start()
        // If start() already led to a terminal event, resolve has cleared pending and no safety
        // net is needed.
        if (pending != null) armSafetyNet()
    }

    /** Dismiss the error popup. */
    fun consumeErrorPopup() {
        _errorPopup.value = null
    }

    private fun onPurchaseEvent(event: PurchaseEvent) {
        // Events that arrive with no hand-off pending are ignored.
        val pending = pending ?: return
        when (event) {
            is PurchaseEvent.PurchaseStarted -> Unit

            is PurchaseEvent.PurchaseSucceeded -> when {
                pending.matches(event.productId) -> resolve(GiochiPianoPopupPurchaseOutcome.SUCCEEDED)
            }

            // Cancellation carries no product id, so it settles whichever purchase is pending.
            PurchaseEvent.PurchaseCancelled -> resolve(GiochiPianoPopupPurchaseOutcome.ENDED_WITHOUT_SUCCESS)

            is PurchaseEvent.PurchaseFailed -> when {
                pending.matches(event.productId) -> {
                    // Set before resolving so the error popup is already in place when the outcome
                    // reaches the popup.
                    _errorPopup.value = event.error.toPurchasePopup()
                    resolve(GiochiPianoPopupPurchaseOutcome.ENDED_WITHOUT_SUCCESS)
                }
            }
        }
    }

    /**
     * The safety net for a pipeline that sent no terminal event: once the purchase is no longer
     * in progress and the grace elapsed, resolve from the pipeline state instead — success only
     * when no outcome was present at hand-off and one is present now, everything else as
     * ended-without-success.
     */
    private fun armSafetyNet() {
        // Only one safety net at a time: a new hand-off replaces the one armed by the previous
        // hand-off.
        safetyNetJob?.cancel()
        safetyNetJob = scope.launch {
            // Returns at once when no purchase is in progress, so a start() with no effect is
            // resolved after just the grace.
            purchaseOrchestrator.state.first { !it.isPurchaseInProgress }
            delay(outcomeGraceMillis)
            // Pending may have been cleared by a resolve since this job started.
            val pending = pending ?: return@launch
            // Example: no outcome at hand-off and one now gives SUCCEEDED; an outcome already
            // present at hand-off always gives ENDED_WITHOUT_SUCCESS.
            val success = pending.successOutcomeAtHandOff == null &&
                purchaseOutcomeHolder.outcome.value != null
            Log.w(TAG, "No terminal event for ${pending.productId} — resolving from the pipeline state (success=$success)")
            resolve(
                if (success) GiochiPianoPopupPurchaseOutcome.SUCCEEDED
                else GiochiPianoPopupPurchaseOutcome.ENDED_WITHOUT_SUCCESS,
            )
        }
    }

    private fun resolve(outcome: GiochiPianoPopupPurchaseOutcome) {
        val pending = pending ?: return
        Log.i(TAG, "Purchase of ${pending.productId} from the games popup — $outcome")
        // Cleared first so a later or duplicate terminal event finds nothing pending: each
        // hand-off resolves at most once.
        this.pending = null
        // When called from the safety net this cancels its own job, but trySend below does not
        // suspend, so the outcome is still sent.
        safetyNetJob?.cancel()
        safetyNetJob = null
        if (outcomeChannel.trySend(outcome).isFailure) {
            // trySend fails when the channel's buffer is full or the channel is closed
            Log.w(TAG, "Outcome $outcome of ${pending.productId} not delivered to the popup")
        }
    }

    private data class PendingPurchase(
        val productId: String,
        /**
         * The outcome in [PurchaseOutcomeHolder] at hand-off: one carried over from an earlier
         * purchase must not resolve this one as a success.
         */
        val successOutcomeAtHandOff: PurchaseOutcome?,
    ) {
        /**
         * An event scoped to another product must not settle (or set the popup of) this contract;
         * a blank product id matches.
         */
        fun matches(eventProductId: String): Boolean {
            if (eventProductId.isNotBlank() && eventProductId != productId) {
                Log.w(TAG, "Outcome for $eventProductId ignored — the popup is waiting for $productId")
                return false
            }
            return true
        }
    }
}
