/*
 * Adds the aid given at construction to every request passing through OkHttp as the piano-app-id
 * header, replacing any value already there.
 */
package io.piano.android.composer

import okhttp3.Interceptor
import okhttp3.Response

class AidInterceptor(private val aid: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(AID_HEADER, aid).build()
        return chain.proceed(request)
    }

    companion object {
        const val AID_HEADER = "piano-app-id"
    }
}
