/*
 * Lets every network response pass through unchanged while caching its JSON: the body is copied,
 * parsed by Gson into a generic value, and a JSON object is handed to PodcastNetworkCache, while
 * anything else is logged as an error.
 */
package it.rcs.corriere.views.audio.network.interceptor

import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap

import it.rcs.corriere.views.audio.network.cache.PodcastNetworkCache

import okhttp3.Interceptor
import okhttp3.Response

/**
 * PodcastResponseInterceptor is an Interceptor that caches the response of the network
 */
class PodcastResponseInterceptor: Interceptor {

    companion object {
        private const val TAG = "PodcastInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // peekBody copies the body without consuming it, so callers further up the chain can still
        // read the response.
        val jsonString = response.peekBody(Long.MAX_VALUE).string()
        val jsonConverter = GsonBuilder().create()
        // An empty body parses to null and falls through to the error log
        val jsonObject: Any? = try {
            jsonConverter.fromJson(jsonString, Any::class.java)
        } catch (e: JsonParseException) {
            null
        }
        // Gson returns a JSON object as a LinkedTreeMap, so arrays and primitives fail this check.
        if (jsonObject is LinkedTreeMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            PodcastNetworkCache.setNetworkCache(jsonObject as LinkedTreeMap<String, String>)
            return response
        } else {
            Log.e(TAG, "Error in type check of jsonMap")
        }
        return response
    }
}
