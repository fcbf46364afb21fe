package it.rcs.corriere.piano

import android.util.Log
import it.rcs.corriere.core.data.giochi.usecase.EvaluateGiochiUpsellEligibilityUseCase
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder

private const val TAG = "PianoShowcaseTagResolver"

/**
 * Resolves the Piano Checkout showcase tag for the current reader, giving Games upselling
 * precedence: the default `"vetrina"` tag becomes `vetrina-upselling` for eligible Corriere Games
 * readers; otherwise the requested tag is kept.
 */
class PianoShowcaseTagResolver(
    private val evaluateGiochiUpsellEligibility: EvaluateGiochiUpsellEligibilityUseCase,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
) {
    /**
     * Only the generic tag is rewritten; any more specific tag the caller asked for is kept as is.
     */
    fun resolve(requestedTag: String, catalogType: String): String {
        // Games upselling applies only to the Corriere Games app, and only to the generic showcase.
        if (catalogType != "appcorrieregiochi") return requestedTag
        if (requestedTag != "vetrina") return requestedTag

        // Reads the current snapshot once, so later subscription changes apply only on the next
        // resolve call.
        val subscriptions = lastSubscriptionsHolder.state.value
        if (!evaluateGiochiUpsellEligibility(subscriptions)) return requestedTag
        Log.d(
            TAG,
            "Games upselling reader — showcase tag '$requestedTag' moved to 'vetrina-upselling'",
        )
        return "vetrina-upselling"
    }
}
