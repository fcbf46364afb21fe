/*
 * Resolves a playable audio URL for a podcast episode from its embedded Spreaker iframe, and
 * offers small helpers for podcast screens. parseStreamingDataAudioUrl moves the blocking work
 * onto the IO dispatcher and calls getPodcastAudioUrlFromIframe, which routes by streaming type to
 * parseSpreakerIframe. That method builds a Spreaker API URL from an episode id, or from a key by
 * resolving a redirect through getSpreakerRedirectUrl, then reads the playback URL from the
 * returned JSON. The other helpers build identifier strings, cache a bitmap as a PNG file, check
 * playback entitlement and set a notification icon.
 */
package it.rcs.corriere.views.podcast.utils

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.google.gson.Gson
import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.datatypes.SpreakerNativeElement
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.spreaker.model.SpreakerCallResponse
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.model.PodcastStreamingType
import it.rcs.corriere.views.podcast.model.PodcastTab
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PodcastUtils {

    private const val TAG = "PodcastUtils"

    /**
     * Do parsing of the podcast audio url.
     * The audio url is fetched from the iframe; only Spreaker iframes are handled.
     */
    fun getPodcastAudioUrlFromIframe(streamingData: PodcastStreamingData): String? {
        // Only SPREAKER can yield a URL; a SPREAKER entry with a null iframe also returns null
        // without logging.
        return when (streamingData.streamingType) {
            PodcastStreamingType.SPREAKER -> {
                streamingData.iframe?.let { iframe ->
                    parseSpreakerIframe(iframe)
                }
            }
            PodcastStreamingType.MEGAPHONE -> {
                Log.e(TAG, "PodcastStreamingData MEGAPHONE not managed")
                null
            }
            else -> {
                Log.e(TAG, "PodcastStreamingData type not managed")
                null
            }
        }
    }

    /**
     * Reading the response code sends the request, so the connection's url then reports the
     * address after any followed redirect. Failures are logged rather than thrown, and if no
     * connection was opened the returned text is "null", which the episode_id pattern in
     * parseSpreakerIframe does not match.
     */
    private fun getSpreakerRedirectUrl(url: String): String {
        var result: URL? = null

        try {
            result = URL(url)
        } catch (e: MalformedURLException) {
            Log.e("getRedirectUrl", e.message ?: "")
        }

        var conn: HttpURLConnection? = null
        try {
            conn = result!!.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            Log.e("getRedirectUrl", e.message ?: "")
        }

        // Performing the request makes the connection follow the redirect
        try {
            conn?.responseCode
        } catch (e: IOException) {
            Log.e("getRedirectUrl", e.message ?: "")
        }
        result = conn?.url
        conn?.disconnect()

        return result.toString()
    }

    /**
     * Here we can find the audio url
     */
    private fun parseSpreakerIframe(iframe: String): String? {
        var episodeUrl: URL? = null

        // An iframe carrying an episode id is used directly; the key-based path and its extra
        // network round trip run only when no id is found.
        val elementWithEpisodeId = SpreakerNativeElement.buildFromIFrameStringWithEpisodeId(iframe)
        if (elementWithEpisodeId != null) {
            episodeUrl = URL("https://api.spreaker.com/v2/episodes/${elementWithEpisodeId.episodeId}")
        }

        else {
            val elementWithKey = SpreakerNativeElement.buildFromIFrameStringWithEpisodeKey(iframe)
            if (elementWithKey != null) {

                var episodeId: String? = null
                val actualUrl = getSpreakerRedirectUrl("https://api.spreaker.com/listen/e/${elementWithKey.episodeKey}/notrack")
                // For example, if the resolved URL contains "episode_id=12345&x=1", the match is
                // "episode_id=12345" and the request goes to /v2/episodes/12345?key= followed by
                // the episode key.
                val m = Pattern.compile("episode_id=[0-9]+").matcher(actualUrl)

                // With no match, episodeUrl stays null and the method returns null.
                if (m.find()) {
                    episodeId = m.group().replace("episode_id=", "")
                    episodeUrl = URL("https://api.spreaker.com/v2/episodes/${episodeId}?key=${elementWithKey.episodeKey}")
                }
            }
        }

        // Catching Throwable turns any network, JSON or missing-field failure into a logged null
        // result.
        try {
            if (episodeUrl != null) {
                episodeUrl.openStream()
                        .bufferedReader()
                        .use { reader ->
                            val json = reader.readText()
                            val responseModel = Gson().fromJson(json, SpreakerCallResponse::class.java)
                            // Returning inside use still closes the reader before the value leaves
                            // the method.
                            return SpreakerEpisode(responseModel.response.episode).playbackUrl
                        }
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Error in parseSpreakerIframe", e)
        }
        return null
    }

    @Throws(IOException::class)
    fun getFileUriFromBitmap(bitmap: Bitmap, path: String): String {
        // The fixed name means every call replaces the previous image, so only one cached image
        // exists per directory.
        val fileName = "podcast_image_cached"
        val cachedFile = File(path, fileName)
        cachedFile.delete()
        cachedFile.createNewFile()

        val fileOutputStream = FileOutputStream(cachedFile)
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val bytes = byteArrayOutputStream.toByteArray()
        fileOutputStream.use {
            it.write(bytes)
            it.flush()
        }
        byteArrayOutputStream.close()

        // The result is a file: URI string for the cached image.
        return cachedFile.toURI().toString()
    }

    fun getPodcastEpisodeUuid(episode: PodcastEpisode): String? {
        val episodeUuidPrefix = episode.id
        // An id of "abc" gives "abc_PODCAST"; an empty id gives null.
        val episodeUuid = if (episodeUuidPrefix.isNotEmpty()) {
            "${episodeUuidPrefix}_PODCAST"
        } else {
            null
        }

        Log.d(TAG, "Current podcast episode uuid = $episodeUuid")

        return episodeUuid
    }

    fun getPodcastUuid(podcastTab: PodcastTab): String? {
        val podcastItem = podcastTab.podcastItem
        val serieItem = podcastTab.serieItem

        // A podcast item with a non-empty id takes precedence, so a tab with both items yields the
        // "_PODCAST" form and only falls back to "_SERIE".
        val podcastUuid = if (podcastItem != null && podcastItem.id.isNotEmpty()) {
            "${podcastItem.id}_PODCAST"
        } else if (serieItem != null && !serieItem.id.isNullOrEmpty()) {
            "${serieItem.id}_SERIE"
        } else {
            null
        }

        Log.d(TAG, "Current podcast uuid = $podcastUuid")

        return podcastUuid
    }

    fun isUserEntitledToListenPodcast(isContentSubscribed: Boolean): Boolean {
        // subscriber-only content requires a subscription, free content is always playable
        return if (isContentSubscribed) {
            SessionData.isAbbonati(CorriereApplication.getAppContext())
        } else {
            true
        }
    }

    suspend fun parseStreamingDataAudioUrl(streamingData: PodcastStreamingData): String? {
        // Dispatchers.IO keeps the blocking URL connections off the caller's thread.
        return withContext(Dispatchers.IO) {
            getPodcastAudioUrlFromIframe(streamingData)
        }
    }

    fun setPodcastNotificationIcon(imageView: ImageView, subscriptionId: String?) {
        // Both the visibility and the icon depend on a non-empty subscriptionId; a null or empty
        // id only hides the view and leaves its image unchanged.
        imageView.visibility = if (subscriptionId.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!subscriptionId.isNullOrEmpty()) {
            // The icon shows whether this device has a local subscription to notifications for the
            // series.
            val notificationStatus = TopicsFirebaseUtils.get().isLocallySubscribedPodcastSeries(imageView.context, subscriptionId)
            imageView.setImageResource(
                if (notificationStatus) {
                    R.drawable.podcast_notification_on
                } else {
                    R.drawable.podcast_notification_off
                }
            )
        }
    }

    fun showPodcastUnavailableMessage(clickItem: String) {
    }

}
