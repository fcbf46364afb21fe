/*
 * Builds and caches two Retrofit instances, one parsing JSON with Gson and one returning raw
 * scalar bodies such as strings. Each instance is rebuilt only when a caller asks for a base URL
 * different from the one it was built with. Both share the same OkHttp setup: header-level logging
 * plus a network interceptor that logs failures with the request URL and rethrows them.
 * safeApiCall runs a suspending Retrofit call and turns its outcome into either a success callback
 * or a failure message, letting coroutine cancellation pass through.
 */
package it.rcs.corriere.data.service

import android.text.TextUtils
import android.util.Log

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {
    private var retrofitGson: Retrofit? = null
    private var mGsonBaseUrl: String? = null

    private var simpleRetrofit: Retrofit? = null
    private var mScalarsBaseUrl: String? = null
    private const val TAG = "RetrofitClient"

    fun getGsonClient(baseUrl: String): Retrofit? {
        // TextUtils.equals treats two nulls as equal, so a cached instance is dropped only when
        // the requested URL differs from the stored one; asking for the same URL again reuses it.
        if (retrofitGson != null && !TextUtils.equals(mGsonBaseUrl, baseUrl)) {
            retrofitGson = null
        }

        if (retrofitGson == null) {

            // logging
            val interceptor = HttpLoggingInterceptor()
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            // Headers are logged with the Authorization value redacted.
            interceptor.redactHeader("Authorization")

            // client
            val client: OkHttpClient.Builder = OkHttpClient.Builder()
            client.addInterceptor(interceptor)
            client.addNetworkInterceptor(NetworkInterceptorRequest())

            retrofitGson = Retrofit.Builder()
                .client(client.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        // The URL is recorded after building, so the next call compares against the URL the
        // current instance was actually built with.
        mGsonBaseUrl = baseUrl
        return retrofitGson
    }

    fun getSimpleClient(baseUrl: String): Retrofit? {
        if (simpleRetrofit != null && !TextUtils.equals(mScalarsBaseUrl, baseUrl)) {
            simpleRetrofit = null
        }

        if (simpleRetrofit == null) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            interceptor.redactHeader("Authorization")

            val client: OkHttpClient.Builder = OkHttpClient.Builder()
            client.addInterceptor(interceptor)
            client.addNetworkInterceptor(NetworkInterceptorRequest())

            simpleRetrofit = Retrofit.Builder()
                .client(client.build())
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        }
        mScalarsBaseUrl = baseUrl
        return simpleRetrofit
    }

    /**
     * Logging happens inside the chain, and the same exception is rethrown, so callers still
     * receive the original failure; timeouts get their own message because they are checked before
     * the general catch.
     */
    class NetworkInterceptorRequest : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            try {
                return chain.proceed(chain.request())
            } catch (e: SocketTimeoutException) {
                Log.e(TAG, "Request timed out: ${e.message} url: ${chain.request().url}")
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Network error: ${e.message} url: ${chain.request().url}")
                throw e
            }
        }
    }

    suspend fun <T>safeApiCall(apiCall: suspend () -> Response<T>?,onSuccess:(Response<T>) -> Unit, onFailure:(String) -> Unit){
        try {
            val response = apiCall()
            // A null response and a non-2xx status both report "Empty response", so a 404 and a
            // missing body are indistinguishable to onFailure.
            if (response != null && response.isSuccessful)
                onSuccess(response)
            else onFailure("Empty response")

        } catch (e: SocketTimeoutException) {
            onFailure("Request timed out: ${e.message}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onFailure("Network error: ${e.message}")
        }
    }
}
