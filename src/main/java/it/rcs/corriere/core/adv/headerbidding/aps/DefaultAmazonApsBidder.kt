package it.rcs.corriere.core.adv.headerbidding.aps

import android.util.Log

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize

import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.InterstitialAdRequest
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.domain.adv.config.sizeKey

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Default [AmazonApsBidder] implementation.
 *
 * Flow per bid:
 * 1. Resolve the APS slot UUID. Banners use the first requested size's key, looked up
 *    first in [AdvRequest.amazonSlotUuids] and then in `amazonSlots.android` of
 *    [DfpConfigRepository.lastKnownConfig]; interstitials use the `"interstitial"`
 *    key of `amazonSlots.android`.
 * 2. If the `useAmazonAds` master switch is off, or the resolved UUID is null/blank —
 *    return [AmazonApsBidResult.Skipped] without hitting the SDK.
 * 3. Build the matching [DTBAdSize].
 * 4. Obtain a fresh [DTBAdRequest] from [DtbAdRequestFactory].
 * 5. If the caller's content URL is non-blank, inject it as the `contentUrl` custom
 *    target; otherwise omit it. [AmazonApsContentUrlAttribute.apply] receives the same value.
 * 6. Suspend on `loadAd` and translate the callback into a bid result:
 *    - `onSuccess` with non-empty targeting keys → [AmazonApsBidResult.Won]
 *    - `onSuccess` with empty targeting keys → [AmazonApsBidResult.NoBid]
 *    - `onFailure` → [AmazonApsBidResult.NoBid] + DEBUG log with error code + message
 * 7. Cooperatively cancel: `invokeOnCancellation { request.stop() }`.
 *
 * Unexpected failures are wrapped in [AmazonApsBidResult.Error]; cancellation is rethrown.
 */
class DefaultAmazonApsBidder(
    private val dfpConfigRepository: DfpConfigRepository,
    private val contentUrlAttribute: AmazonApsContentUrlAttribute,
    private val adRequestFactory: DtbAdRequestFactory,
) : AmazonApsBidder {

    override suspend fun fetchBid(request: AdvRequest): AmazonApsBidResult {
        val resolvedSlotUUID = resolveBannerSlotUUID(request)
            ?: return AmazonApsBidResult.Skipped

        // Cannot throw: resolveBannerSlotUUID returns null for an empty sizes list, so reaching
        // here means at least one size exists. Only the first size is bid on.
        val size = request.sizes.first()
        val dtbSize = DTBAdSize(size.widthDp, size.heightDp, resolvedSlotUUID)

        return try {
            val contentUrl = request.contentUrl

            awaitBid(
                dtbSize = dtbSize,
                requestContentUrl = contentUrl,
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still cancels it, rather than the
            // Throwable branch below turning it into an Error result.
            throw e
        } catch (e: Throwable) {
            Log.e(TAG, "AmazonApsBidder.fetchBid threw — returning Error.", e)
            AmazonApsBidResult.Error(cause = e)
        }
    }

    /**
     * Fetches a bid for the interstitial ad unit.
     *
     * @param request Interstitial-specific input carrying an optional content URL.
     * @return Exactly one of the [AmazonApsBidResult] variants; unexpected failures are
     *   wrapped in [AmazonApsBidResult.Error].
     */
    override suspend fun fetchInterstitialBid(request: InterstitialAdRequest): AmazonApsBidResult {
        val resolvedSlotUUID = resolveInterstitialSlotUUID()
            ?: return AmazonApsBidResult.Skipped

        val dtbSize = DTBAdSize.DTBInterstitialAdSize(resolvedSlotUUID)

        return try {
            val contentUrl = request.contentUrl

            awaitBid(
                dtbSize = dtbSize,
                requestContentUrl = contentUrl,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e(TAG, "AmazonApsBidder.fetchInterstitialBid threw — returning Error.", e)
            AmazonApsBidResult.Error(cause = e)
        }
    }

    private fun resolveBannerSlotUUID(request: AdvRequest): String? {
        // The master switch is checked before any size or UUID lookup, so a disabled or
        // not-yet-loaded config skips the bid even when the feed supplies UUIDs.
        if (!isApsEnabled()) return null

        val size = request.sizes.firstOrNull()
        if (size == null) {
            Log.d(TAG, "Skipping bid: empty sizes list.")
            return null
        }
        val sizeKey = size.sizeKey

        // The feed-provided UUID wins; the DFP config is the fallback.
        val uuid = request.amazonSlotUuids[sizeKey]?.takeIf { it.isNotBlank() }
            ?: dfpConfigRepository.lastKnownConfig?.amazonSlots?.android?.get(sizeKey)

        // A blank feed UUID was already dropped by takeIf and fell back to the DFP config. A blank
        // DFP value is caught here.
        if (uuid.isNullOrBlank()) {
            Log.d(TAG, "Skipping bid: no APS slot UUID (feed or DFP) for size=$sizeKey.")
            return null
        }
        return uuid
    }

    private fun resolveInterstitialSlotUUID(): String? {
        if (!isApsEnabled()) return null

        val uuid = dfpConfigRepository.lastKnownConfig
            ?.amazonSlots?.android?.get(INTERSTITIAL_SIZE_KEY)

        if (uuid.isNullOrBlank()) {
            Log.d(TAG, "Skipping interstitial bid: no APS slot UUID for $INTERSTITIAL_SIZE_KEY.")
            return null
        }
        return uuid
    }

    private fun isApsEnabled(): Boolean {
        // A config that has not been loaded yet counts as disabled, so no SDK call is made before
        // it exists.
        val repositoryConfig = dfpConfigRepository.lastKnownConfig?.config
        if (repositoryConfig == null) {
            Log.d(TAG, "Skipping bid: DFP config not resolved yet.")
            return false
        }
        if (!repositoryConfig.useAmazonAds) {
            Log.d(TAG, "Skipping bid: useAmazonAds=false.")
            return false
        }
        return true
    }

    private suspend fun awaitBid(
        dtbSize: DTBAdSize,
        requestContentUrl: String?,
    ): AmazonApsBidResult {
        // Blank input becomes null, so the attribute and the custom target always receive the same
        // value and no empty contentUrl target is ever sent.
        val resolvedContentUrl = resolveContentUrl(requestContentUrl)
        contentUrlAttribute.apply(resolvedContentUrl)

        // Non-local return: a construction failure becomes Error before any suspension, so no
        // continuation is left waiting.
        val dtbRequest = prepareRequest(dtbSize, resolvedContentUrl)
            .getOrElse { error ->
                return AmazonApsBidResult.Error(cause = error)
            }

        // On cancellation the SDK request is stopped. runCatching keeps a throwing stop() from
        // disrupting cancellation handling.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { runCatching { dtbRequest.stop() } }

            val callback = object : DTBAdCallback {
                override fun onSuccess(response: DTBAdResponse) {
                    // Drops a callback that arrives after cancellation or after the continuation
                    // has already been resumed, so it is never resumed twice.
                    if (!continuation.isActive) return
                    continuation.resume(mapSuccess(response))
                }

                override fun onFailure(adError: AdError) {
                    if (!continuation.isActive) return
                    val code = adError.code
                    val message = adError.message
                    Log.d(TAG, "APS onFailure: code=$code message=$message")
                    continuation.resume(AmazonApsBidResult.NoBid)
                }
            }

            // A synchronous throw from loadAd resumes with Error. If a callback already resumed,
            // isActive is false and the throw is ignored.
            runCatching { dtbRequest.loadAd(callback) }.onFailure { error ->
                if (continuation.isActive) {
                    continuation.resume(AmazonApsBidResult.Error(cause = error))
                }
            }
        }
    }

    private fun resolveContentUrl(requestContentUrl: String?): String? {
        return when {
            !requestContentUrl.isNullOrBlank() -> requestContentUrl
            else -> null
        }
    }

    private fun prepareRequest(
        dtbSize: DTBAdSize,
        contentUrl: String?,
    ): Result<DTBAdRequest> = runCatching {
        val dtbRequest = adRequestFactory.create()
        applyContentUrlTarget(dtbRequest, contentUrl)
        dtbRequest.setSizes(dtbSize)
        dtbRequest
    }.onFailure { failure ->
        if (failure is CancellationException) throw failure
        Log.e(TAG, "APS DTBAdRequest construction failed — returning Error.", failure)
    }

    private fun applyContentUrlTarget(adRequest: DTBAdRequest, contentUrl: String?) {
        if (contentUrl == null) return

        adRequest.putCustomTarget(CONTENT_URL_CUSTOM_TARGET_KEY, contentUrl)
    }

    @Suppress("TooGenericExceptionCaught")
    internal fun mapSuccess(
        response: DTBAdResponse,
    ): AmazonApsBidResult {
        // Keeps only the first value per key and drops keys with empty lists, e.g. {a: [x, y], b:
        // []} becomes {a: x}. An extraction failure yields NoBid, not Error.
        val keys = runCatching {
            response.defaultDisplayAdsRequestCustomParams
                ?.mapNotNull { (slotKey, values) ->
                    values.firstOrNull()?.let { slotKey to it }
                }
                ?.toMap()
                ?: emptyMap()
        }.getOrElse { failure ->
            Log.w(TAG, "APS KV extraction failed — treating as NoBid.", failure)
            emptyMap()
        }

        if (keys.isEmpty()) {
            return AmazonApsBidResult.NoBid
        }

        return AmazonApsBidResult.Won(targetingKeywords = keys)
    }

    private companion object {
        const val TAG = "DefaultAmazonApsBidder"

        /**
         * Looked up in the same amazonSlots.android map that holds the banner size keys.
         */
        const val INTERSTITIAL_SIZE_KEY = "interstitial"

        const val CONTENT_URL_CUSTOM_TARGET_KEY = "contentUrl"
    }
}
