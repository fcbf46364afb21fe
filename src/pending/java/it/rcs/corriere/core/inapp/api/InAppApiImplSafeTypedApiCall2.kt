package it.rcs.corriere.core.inapp.api

import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Suspending block used by safeTypedApiCall: performs a plain GET on [url] with the given [headers].
 */
class `InAppApiImpl$safeTypedApiCall$2`(
    private val impl: InAppApiImpl,
    private val url: String,
    private val headers: Map<String, String>
) {
    suspend operator fun invoke(): Response<ResponseBody> {
        // Returns the raw Response, so callers must check HTTP error statuses themselves rather
        // than expect an exception.
        return impl.service.getSimple(url, headers)
    }
}
