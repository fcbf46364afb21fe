/*
 * Implements the Krux SDK's consent callback by writing each get, set, remove and portability
 * outcome to Logcat at info level under one tag. KruxController passes a new instance to
 * KruxEventAggregator.initialize, so consent results from the SDK arrive here.
 */
package it.rcs.corriere.utils.analytics.krux

import android.util.Log
import com.krux.androidsdk.aggregator.KruxConsentCallback

class KruxConsentCallbackImpl : KruxConsentCallback {
    companion object {
        private const val TAG = "KruxConsentCallbackImpl"
    }

    /**
     * Each handler only logs the raw string it receives and does not parse, store or forward it,
     * so a consent error changes no app state and triggers no retry.
     */
    override fun handleConsentGetResponse(consentGetResponse: String) {
        Log.i(TAG, "Consent get response: $consentGetResponse")
    }

    override fun handleConsentGetError(consentGetError: String) {
        Log.i(TAG, "Consent get error: $consentGetError")
    }

    override fun handleConsentSetResponse(consentSetResponse: String) {
        Log.i(TAG, "Consent set response: $consentSetResponse")
    }

    override fun handleConsentSetError(consentSetError: String) {
        Log.i(TAG, "Consent set error: $consentSetError")
    }

    override fun handleConsumerRemoveResponse(consumerRemoveResponse: String) {
        Log.i(TAG, "Consumer remove response: $consumerRemoveResponse")
    }

    override fun handleConsumerRemoveError(consumerRemoveError: String) {
        Log.i(TAG, "Consumer remove error: $consumerRemoveError")
    }

    override fun handleConsumerPortabilityResponse(consumerPortabilityResponse: String) {
        Log.i(TAG, "Consumer portability response: $consumerPortabilityResponse")
    }

    override fun handleConsumerPortabilityError(consumerPortabilityError: String) {
        Log.i(TAG, "Consumer portability error: $consumerPortabilityError")
    }
}
