/*
 * Folds filled buttons that link to a podcast series into the latest preceding PODCAST_HEADER,
 * copying the url onto it under ALL_EPISODES_URL_KEY and dropping the button. attach walks the
 * items once and tracks where that header sits in the output list, while two extensions pick the
 * url from a button and copy it onto the header.
 */
package it.rcs.corriere.core.data.feed.audio.parser

import android.util.Log

import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrl

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal object LeafSeriesButtonAttacher {

    private const val TAG = "AudioFeedParser"
    private const val TYPE_KEY = "type"
    private const val JSON_URL_KEY = "json_url"

    private const val TYPE_BUTTON_FILLED = "BUTTON_FILLED"
    private const val TYPE_PODCAST_HEADER = "PODCAST_HEADER"

    const val ALL_EPISODES_URL_KEY = "x_all_episodes_json_url"

    // Series buttons following a PODCAST_HEADER are folded into that header instead of being kept as items.
    fun attach(items: List<JsonObject>): List<JsonObject> {
        val out = ArrayList<JsonObject>()
        // Never reset, so [PODCAST_HEADER, TEXT, series BUTTON_FILLED] yields [header with url,
        // TEXT]; series buttons met before any header stay as ordinary items.
        var lastHeaderIndex: Int? = null
        for (item in items) {
            val type = (item[TYPE_KEY] as? JsonPrimitive)?.contentOrNull
            if (type == TYPE_PODCAST_HEADER) {
                // Set before the header is appended below, so it is the header's index in out; a
                // header never yields a series url itself.
                lastHeaderIndex = out.size
            }
            val seriesUrl = item.seriesButtonUrlOrNull(type)
            val targetIndex = lastHeaderIndex
            if (targetIndex != null && seriesUrl != null) {
                out[targetIndex] = out[targetIndex].withAllEpisodesUrl(seriesUrl)
                Log.d(TAG, "Attached series button url to PODCAST_HEADER (index=$targetIndex)")
                continue
            }
            out.add(item)
        }
        return out
    }

    private fun JsonObject.seriesButtonUrlOrNull(type: String?): String? {
        if (type != TYPE_BUTTON_FILLED) return null
        val url = (this[JSON_URL_KEY] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
        return url?.takeIf(PodcastSeriesUrl::isSeriesUrl)
    }

    private fun JsonObject.withAllEpisodesUrl(url: String): JsonObject =
        if (containsKey(ALL_EPISODES_URL_KEY)) this
        else {
            val map = toMutableMap()
            map[ALL_EPISODES_URL_KEY] = JsonPrimitive(url)
            JsonObject(map)
        }
}
