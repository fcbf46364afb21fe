package it.rcs.corriere.views.audio.network.cache

import android.util.Log
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import it.rcs.corriere.views.audio.data.remote.model.PodcastResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.Episode
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailRowResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.SerieDetailRowResponse

/**
 * Manage the cache of the API used in the application.
 * Can be used to handle the different caches used from the application.
 */
internal object PodcastNetworkCache {
     private const val TAG = "PodcastNetworkCache"
     /**
      * This is a single process-wide map created on first use. It holds only the latest set passed
      * to setNetworkCache, never an accumulation of earlier ones.
      */
     private val lastApiJsonCached by lazy {
          LinkedTreeMap<String, String>()
     }
     
     /**
      * Set the last API cached called.
      * @param response A [LinkedTreeMap] that contains the JSON API response as [String] and the respective URL as [String].
      */
     fun setNetworkCache(response: LinkedTreeMap<String, String>) {
          // The map is cleared before copying, so if putAll fails the previous entries are already
          // gone. Errors are logged and never rethrown to the caller.
          runCatching {
               synchronized(lastApiJsonCached) {
                    lastApiJsonCached.clear()
                    lastApiJsonCached.putAll(response)
                    lastApiJsonCached
               }
          }.onFailure {
               Log.e(TAG, "Error in setNetworkCache", it)
          }
     }
     
     /**
      * Returns null when the key was not in the last stored set.
      */
     fun getNetworkCachedItem(key: String): String? = synchronized(lastApiJsonCached) { lastApiJsonCached[key] }
     
     /**
      * Try to parse the given [jsonObject] to a [SerieDetailRowResponse] list, if some error occur during the parse returns an empty list.
      * @param jsonObject The [String] JSON API response to be parsed.
      * @return A [SerieDetailRowResponse] list.
      */
     fun parseSerieDetailRowResponse(jsonObject: String): List<SerieDetailRowResponse> {
          // The input must be a top-level JSON array. Malformed JSON, a non-array shape, or a null
          // result from Gson (whose toList then throws) all give an empty list. A new Gson is
          // built on every call.
          return try {
               Gson().fromJson(
                    jsonObject,
                    Array<SerieDetailRowResponse>::class.java
               ).toList()
          } catch (error: Exception) {
               Log.e(TAG, "Error in parseSerieDetailRowResponse", error)
               emptyList()
          }
     }
     
     /**
      * Try to parse the given [jsonObject] to a [PodcastDetailRowResponse] list, if some error occur during the parse returns an empty list.
      * @param jsonObject The [String] JSON API response to be parsed.
      * @return A [PodcastDetailRowResponse] list.
      */
     fun parsePodcastDetailRowResponse(jsonObject: String): List<PodcastDetailRowResponse> {
          // This follows the same contract as parseSerieDetailRowResponse: a top-level array, with
          // an empty list on any failure.
          return try {
               Gson().fromJson(
                    jsonObject,
                    Array<PodcastDetailRowResponse>::class.java
               ).toList()
          } catch (error: Exception) {
               Log.e(TAG, "Error in parsePodcastDetailRowResponse", error)
               emptyList()
          }
     }
     
     /**
      * Try to parse the given [jsonObject] to a [PodcastResponse] list, if some error occur during the parse returns an empty list.
      * @param jsonObject The [String] JSON API response to be parsed.
      * @return A [PodcastResponse] list.
      */
     fun parsePodcastItemResponse(jsonObject: String): List<PodcastResponse> {
          // This follows the same contract as parseSerieDetailRowResponse: a top-level array, with
          // an empty list on any failure.
          return try {
               Gson().fromJson(
                    jsonObject,
                    Array<PodcastResponse>::class.java
               ).toList()
          } catch (error: Exception) {
               Log.e(TAG, "Error in parsePodcastItemResponse", error)
               emptyList()
          }
     }
     
     /**
      * Try to parse the given [jsonObject] to a [Episode] list, if some error occur during the parse returns an empty list.
      * @param jsonObject The [String] JSON API response to be parsed.
      * @return A [Episode] list.
      */
     fun parsePodcastEpisodeResponse(jsonObject: String): List<Episode> {
          // This follows the same contract as parseSerieDetailRowResponse: a top-level array, with
          // an empty list on any failure.
          return try {
               Gson().fromJson(
                    jsonObject,
                    Array<Episode>::class.java
               ).toList()
          } catch (error: Exception) {
               Log.e(TAG, "Error in parsePodcastEpisodeResponse", error)
               emptyList()
          }
     }
}
