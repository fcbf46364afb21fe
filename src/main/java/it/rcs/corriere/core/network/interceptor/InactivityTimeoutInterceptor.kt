package it.rcs.corriere.core.network.interceptor

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Honors a per-request [InactivityTimeout] tag (see [InactivityTimeout] kdoc). When
 * present, replaces the connect/read/write timeouts only for this call.
 */
class InactivityTimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Untagged requests proceed with the client's own timeouts unchanged.
        val override = request.tag(InactivityTimeout::class.java) ?: return chain.proceed(request)

        // The conversion is lossless because InactivityTimeout's init keeps millis within
        // 1..Int.MAX_VALUE.
        val ms = override.millis.toInt()
        return chain
            .withConnectTimeout(ms, TimeUnit.MILLISECONDS)
            .withReadTimeout(ms, TimeUnit.MILLISECONDS)
            .withWriteTimeout(ms, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
