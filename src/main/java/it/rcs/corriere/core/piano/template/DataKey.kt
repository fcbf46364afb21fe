package it.rcs.corriere.core.piano.template

/**
 * JSON data keys used in custom event data.
 */
private object DataKey {
    const val TAG = "tag"

    const val URL = "url"

    /**
     * The product id comes from the Android-specific partner key.
     */
    const val PRODUCT_ID = "partnerIdAndroid"
}
