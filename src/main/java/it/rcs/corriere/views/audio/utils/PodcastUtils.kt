/*
 * Provides podcast helpers: fetching a streamed episode's data, building identifier strings,
 * parsing UTC timestamps, setting the notification bell icon, checking whether the user may
 * listen, and caching a bitmap as a PNG file. Audio lookup runs from parseStreamingDataAudioUrl on
 * the IO dispatcher to getPodcastAudioUrlFromIframe, which handles only the Spreaker type. From
 * there parseSpreakerIframe builds a Spreaker API URL from the iframe's episode id or key,
 * downloads the JSON and wraps its episode. The object holds no state beyond the log tag.
 */
package it.rcs.corriere.views.audio.utils

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView

import androidx.core.view.isVisible

import com.google.gson.Gson

import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.datatypes.SpreakerNativeElement
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.spreaker.model.SpreakerCallResponse
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.PodcastStreamingType
import it.rcs.corriere.views.audio.model.PodcastTab

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PodcastUtils {
    private val TAG: String = PodcastUtils::class.java.simpleName

    /**
     * Runs the blocking network lookup off the caller's thread; the result is null for
     * non-Spreaker types or when no episode could be resolved.
     */
    suspend fun parseStreamingDataAudioUrl(streamingData: PodcastStreamingData) =
        withContext(Dispatchers.IO) { getPodcastAudioUrlFromIframe(streamingData) }

    /**
     * A fresh formatter is built on each call, so no formatter is shared between threads; the
     * trailing Z is a literal that the input must contain, and any text that does not match yields
     * null.
     */
    internal fun parseTimestamp(timestamp: String): Date? =
        with(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")) {
            timeZone = TimeZone.getTimeZone("UTC")
            try {
                parse(timestamp)
            } catch (parseException: ParseException) {
                null
            }
        }

    fun getPodcastUuid(podcastTab: PodcastTab): String? {

        val podcastItem = podcastTab.podcastItem
        val serieItem = podcastTab.serieItem

        // The podcast id wins over the serie id when both are set, so a tab whose podcast id is
        // "12" gets "12_PODCAST" whatever its serie holds.
        val prefix = when {

            // Podcast
            podcastItem != null && !podcastItem.id.isEmpty() ->
                "${podcastItem.id}_PODCAST"

            // Podcast serie
            serieItem != null && !serieItem.id.isNullOrEmpty() ->
                "${serieItem.id}_SERIE"

            // No uuid available
            else -> null
        }

        Log.d(TAG, "Current podcast uuid = ${prefix}")

        return prefix
    }

    fun getPodcastEpisodeUuid(episode: PodcastEpisode): String? {

        // Episodes share the _PODCAST suffix with podcasts, so an episode and a podcast with the
        // same id give the same string.
        val prefix = when {

            // Episode
            episode.id.isNotEmpty() ->
                "${episode.id}_PODCAST"

            // No uuid available
            else -> null
        }

        Log.d(TAG, "Current podcast episode uuid = ${prefix}")

        return prefix
    }

    fun setPodcastNotificationIcon(imageView: ImageView, notificationId: String?) {

        // With a null or empty id the view is only hidden and keeps whatever image it had before.
        imageView.isVisible = !notificationId.isNullOrEmpty()

        if (!notificationId.isNullOrEmpty()) {
            val topicFirebaseUtils = TopicsFirebaseUtils.get()
            val context = imageView.context
            val podcastNotificationIcon = when {
                topicFirebaseUtils.isLocallySubscribedPodcastSeries(
                    context,
                    notificationId
                ) -> R.drawable.podcast_notification_on
                else -> R.drawable.podcast_notification_off
            }
            imageView.setImageResource(podcastNotificationIcon)
        }
    }

    /**
     * Free content is always allowed; subscriber-only content depends on SessionData.isAbbonati.
     */
    fun isUserEntitledToListenPodcast(subscribedOnly: Boolean): Boolean =
        if (subscribedOnly) {
            SessionData.isAbbonati(CorriereApplication.appContext)
        } else {
            true
        }

    fun showPodcastUnavailableMessage(className: String?) {
    }

    @Throws(IOException::class) fun getFileUriFromBitmap(bitmap: Bitmap, path: String): String {

        lateinit var fileUri: String

        // The fixed file name means each call replaces the image cached by the previous one;
        // despite its name, this is a file, not a directory.
        val outputDir: File = File(path, "podcast_image_cached")
        outputDir.delete()
        outputDir.createNewFile() //create the file

        val fileOutputStream = FileOutputStream(outputDir)
        val byteArrayOutputStream = ByteArrayOutputStream()

        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        fileOutputStream.use {
            it.write(byteArrayOutputStream.toByteArray())
            it.flush()
        }
        byteArrayOutputStream.close()

        // Returns a file: URI string for the written file.
        fileUri = outputDir.toURI().toString()

        return fileUri
    }

    private fun getPodcastAudioUrlFromIframe(streamingData: PodcastStreamingData): SpreakerEpisode? =
        when (streamingData.streamingType) {

            // A missing iframe gives null without any network call.
            PodcastStreamingType.SPREAKER ->
                streamingData.iframe?.let { parseSpreakerIframe(iframe = it, remoteID = streamingData.episodeID) }

            PodcastStreamingType.MEGAPHONE -> {
                Log.e(TAG, "PodcastStreamingData MEGAPHONE not managed")
                null
            }
            else -> {
                Log.e(TAG, "PodcastStreamingData type not managed")
                null
            }
        }

    private fun parseSpreakerIframe(iframe: String, remoteID:String? = null): SpreakerEpisode? {

        val spreakerNativeElementWithEpisodeId =
            SpreakerNativeElement.buildFromIFrameStringWithEpisodeId(iframe)

        val spreakerNativeElementWithEpisodeKey =
            SpreakerNativeElement.buildFromIFrameStringWithEpisodeKey(iframe)

        // The episode-id form of the iframe is tried first, since it gives the API URL directly;
        // the key form needs a redirect lookup first.
        val apiUrl = when {

            spreakerNativeElementWithEpisodeId != null ->  URL("https://api.spreaker.com/v2/episodes/${spreakerNativeElementWithEpisodeId.episodeId}")

            spreakerNativeElementWithEpisodeKey != null -> {
                val redirectUrl =
                    getSpreakerRedirectUrl("https://api.spreaker.com/listen/e/${spreakerNativeElementWithEpisodeKey.episodeKey}/notrack")
                // Takes the first episode_id parameter in the final redirected URL; for example
                // "...?episode_id=123&x=1" gives the id "123".
                val episodeIdPattern = Pattern.compile("episode_id=\\d+")
                val matcher = episodeIdPattern.matcher(redirectUrl)
                if (matcher.find()) {
                    val episodeIdWithPrefix = matcher.group()
                    val episodeId = episodeIdWithPrefix.removePrefix("episode_id=")
                    URL("https://api.spreaker.com/v2/episodes/$episodeId?key=${spreakerNativeElementWithEpisodeKey.episodeKey}")
                } else if(!remoteID.isNullOrEmpty()){
                    URL("https://api.spreaker.com/v2/episodes/$remoteID?key=${spreakerNativeElementWithEpisodeKey.episodeKey}--$remoteID")
                }else{
                    null
                }
            }
            else -> null
        }

        if (apiUrl == null) return null

        // The whole response is read as UTF-8 text and parsed with Gson; any error in the download
        // or parsing is logged and turns into null.
        return try {
            BufferedReader(InputStreamReader(apiUrl.openStream(), Charsets.UTF_8)).use { it.readText() }.let {
                SpreakerEpisode(Gson().fromJson(it, SpreakerCallResponse::class.java).response.episode)
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Error in parseSpreakerIframe", t)
            null
        }
    }

    /**
     * Reading responseCode makes the connection perform the request and follow redirects, so
     * conn.url then reports the final location. If no connection could be opened, the result is
     * the string "null", in which the episode_id pattern finds nothing.
     */
    private fun getSpreakerRedirectUrl(url: String): String {
        var spreakerUrl: URL? = null
        try {
            spreakerUrl = URL(url)
        } catch (e: MalformedURLException) {
            Log.e("getRedirectUrl", e.message ?: "")
        }
        var conn: HttpURLConnection? = null
        try {
            conn = spreakerUrl!!.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            Log.e("getRedirectUrl", e.message ?: "")
        }
        try {
            conn?.responseCode
        } catch (e: IOException) {
            Log.e("getRedirectUrl", e.message ?: "")
        }
        val redirectUrl = conn?.url.toString()
        conn?.disconnect()
        return redirectUrl
    }

}
