/*
 * Checks every response that passes through the client it is added to, parses a copy of the body
 * with Gson and, when the top-level value is a JSON object, hands its map to PodcastNetworkCache,
 * replacing the earlier entries. The response itself is returned unchanged.
 */
package it.rcs.corriere.views.podcast.network.interceptor

import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap

import it.rcs.corriere.views.podcast.network.cache.PodcastNetworkCache

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttpClient Interceptor that stores the Response
 * Json of API calls in [PodcastNetworkCache].
 */
class PodcastResponseInterceptor : Interceptor {

    companion object {
        private const val TAG = "PodcastInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Works on a copy of the body, so the caller can still read the original.
        val bufferedSource = response.peekBody(Long.MAX_VALUE)
        val parsedResponse: Any? = try {
            GsonBuilder().create().fromJson(bufferedSource.string(), Any::class.java)
        } catch (e: JsonParseException) {
            null
        }
        when (parsedResponse) {
            is LinkedTreeMap<*, *> -> {
                PodcastNetworkCache.setNetworkCache(parsedResponse as LinkedTreeMap<String, String>)
            }
            else -> Log.e(TAG, "Error in type check of jsonMap")
        }
        return response
    }

}
