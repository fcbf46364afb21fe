/*
 * Keeps the top-level entries of the latest JSON object response in one shared map, and turns JSON
 * array strings into lists of podcast models. setNetworkCache replaces the whole map under the
 * map's own lock, so getNetworkCachedItem reads only the entries of the most recently stored
 * response. The parse functions do not touch the map; each builds its own Gson and returns an
 * empty list instead of throwing.
 */
package it.rcs.corriere.views.podcast.network.cache

import android.util.Log

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

import it.rcs.corriere.views.podcast.data.remote.model.PodcastResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.Episode
import it.rcs.corriere.views.podcast.data.remote.model.detail.PodcastDetailRowResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.SerieDetailRowResponse

/**
 * Singleton Network Cache to read response Json String of
 * PodcastResponse, Episode, PodcastDetailRowResponse for Podcast detail
 * SerieDetailRowResponse for Serie detail.
 */
object PodcastNetworkCache {

    private const val TAG = "PodcastNetworkCache"

    /**
     * The map object also serves as the lock for every read and write; it is never reassigned, so
     * all callers synchronize on the same instance.
     */
    private val lastApiJsonCached: LinkedTreeMap<String, String> by lazy { LinkedTreeMap() }

    /**
     * Returns the value cached under the given key of the last api response.
     */
    fun getNetworkCachedItem(key: String): String? {
        // Yields null when the key is absent or when nothing has been stored yet.
        return synchronized(lastApiJsonCached) { lastApiJsonCached[key] }
    }

    fun parsePodcastDetailRowResponse(jsonObject: String): List<PodcastDetailRowResponse> {
        // Expects a JSON array; the other three parse functions follow the same pattern.
        return try {
            Gson().fromJson(jsonObject, Array<PodcastDetailRowResponse>::class.java).toList()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Error in parsePodcastDetailRowResponse", e)
            emptyList()
        }
    }

    fun parsePodcastEpisodeResponse(jsonObject: String) : List<Episode> {
        return try {
            Gson().fromJson(jsonObject, Array<Episode>::class.java).toList()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Error in parsePodcastEpisodeResponse", e)
            emptyList()
        }
    }

    fun parsePodcastItemResponse(jsonObject: String): List<PodcastResponse> {
        return try {
            Gson().fromJson(jsonObject, Array<PodcastResponse>::class.java).toList()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Error in parsePodcastItemResponse", e)
            emptyList()
        }
    }

    fun parseSerieDetailRowResponse(jsonObject: String): List<SerieDetailRowResponse> {
        return try {
            Gson().fromJson(jsonObject, Array<SerieDetailRowResponse>::class.java).toList()
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "Error in parseSerieDetailRowResponse", e)
            emptyList()
        }
    }


    /**
     * Clear old cache values and put the new response map.
     */
    fun setNetworkCache(response: LinkedTreeMap<String, String>) {
        // A failure here is logged and not rethrown, so whoever stores the response carries on
        // normally.
        runCatching {
            synchronized(lastApiJsonCached) {
                // Clearing and copying happen inside one lock, so a reader never sees a mix of old
                // and new entries.
                lastApiJsonCached.clear()
                lastApiJsonCached.putAll(response)
                lastApiJsonCached
            }
        }.onFailure { error -> Log.e(TAG, "Error in setNetworkCache", error) }
    }
}
