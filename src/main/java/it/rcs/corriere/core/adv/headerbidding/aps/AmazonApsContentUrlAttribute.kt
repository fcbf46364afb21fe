package it.rcs.corriere.core.adv.headerbidding.aps

import android.util.Log
import com.amazon.device.ads.AdRegistration

/**
 * Keeps the process-wide `contentURL` custom attribute on APS ad requests in sync with the
 * content URL passed to [apply].
 *
 * The last URL written is cached so repeated callers never reach the SDK's attribute map more
 * than once per distinct value.
 */
class AmazonApsContentUrlAttribute(
    private val addAttribute: (String, String) -> Unit = AdRegistration::addCustomAttribute,
    private val removeAttribute: (String) -> Unit = AdRegistration::removeCustomAttribute,
) {

    /**
     * Last value actually pushed to (or removed from) the APS SDK's custom attributes by
     * [apply]; null until something has been set.
     */
    private var lastApplied: String? = null
    private val lock = Any()

    /**
     * Sets the `contentURL` custom attribute on the shared APS SDK ([AdRegistration]), or removes
     * it when [contentUrl] is null. The operation is skipped when the value matches the cached one.
     *
     * @param contentUrl the canonical article URL, or `null` to clear the attribute.
     */
    fun apply(contentUrl: String?) {
        // Holding the lock across the compare, the SDK call and the cache write stops two threads
        // from both pushing the same value.
        synchronized(lock) {
            // Since the cache starts as null, a first apply(null) returns here without ever
            // calling removeAttribute.
            if (contentUrl == lastApplied) return
            try {
                if (contentUrl != null) {
                    addAttribute(CONTENT_URL_ATTRIBUTE_KEY, contentUrl)
                    Log.d(TAG, "set $contentUrl")
                } else {
                    removeAttribute(CONTENT_URL_ATTRIBUTE_KEY)
                    Log.d(TAG, "removed")
                }
                // Updated only after the SDK call returns, so a failed add or remove keeps the old
                // cached value and the same URL is retried on the next call.
                lastApplied = contentUrl
            } catch (t: Throwable) {
                // A vendor failure must never break the caller: log and move on (fail-open).
                Log.w(TAG, "Failed to update the APS contentURL attribute — fail-open.", t)
            }
        }
    }

    private companion object {
        const val TAG = "AmazonApsContentUrlAttribute"
        const val CONTENT_URL_ATTRIBUTE_KEY = "contentURL"
    }
}
