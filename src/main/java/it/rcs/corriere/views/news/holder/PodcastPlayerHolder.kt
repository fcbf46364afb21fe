/*
 * Shows a podcast player cell in a RecyclerView and gets the Spreaker episode it plays. If the
 * element already holds Spreaker data, bind(element, cmsItem) builds the episode and passes it to
 * the controller right away. If not, it records the element in boundElement and fetches episode
 * JSON on an IO coroutine, by episode id or through the redirect of an episode key. showPlayer
 * parses that JSON, caches it on the element, and then binds on the main thread, but only if the
 * holder still shows that element.
 */
package it.rcs.corriere.views.news.holder

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.SpreakerNativeElement
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.main.databinding.PodcastPlayerCellBinding
import it.rcs.corriere.utils.spreaker.SpreakerController
import it.rcs.corriere.utils.spreaker.model.SpreakerCallResponse
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastPlayerHolder(val binding: PodcastPlayerCellBinding) : RecyclerView.ViewHolder(binding.root)
{
    /**
     * Created once per holder and reused on every bind. The cast fails with a ClassCastException
     * if the item view's context is not an AppCompatActivity.
     */
    private val spreakerController = SpreakerController(
        itemView.context as AppCompatActivity,
        binding.podcastTitle,
        binding.currentTime,
        binding.lenghtTime,
        binding.podcastProgress,
        binding.playPauseButton,
    )

    /**
     * Element whose fetch is still pending. showPlayer compares it by identity, so a recycled
     * holder ignores responses for elements it no longer shows.
     */
    private var boundElement: SpreakerNativeElement? = null

    fun bind(episode: SpreakerEpisode)
    {
        // Clearing it here drops the result of any fetch still running for an earlier element.
        boundElement = null
        // The label text changes only outside audio articles; otherwise the layout's own text
        // stays.
        if (SpreakerNativeElement.isAudioArticle().not())
            binding.includeLabelAscoltaArticoloLayout.labelAscoltaArticoloTxt.text = itemView.context.getString(R.string.approfondisci)

        binding.playPauseButton.setImageResource(R.drawable.ic_play)

        // The title starts as a loading string. The timing views are shown again because
        // bindUnavailablePodcast may have hidden them in this recycled holder.
        binding.podcastTitle.text =   itemView.context.getString(R.string.exo_download_downloading)
        binding.currentTime.isVisible = true
        binding.lenghtTime.isVisible = true
        binding.podcastProgress.isVisible = true

        spreakerController.bind(episode)
    }

    fun bind(element: SpreakerNativeElement, cmsItem: CMSItem)
    {
        if (element.spreakerData != null)
        {
            val podcast = SpreakerEpisode(element.spreakerData.response.episode)
            podcast.newsId = cmsItem.id
            // The URL comes from contentUrl when the item is a CorriereNoticiaItem with a
            // non-empty value, and falls back to cmsItem.link otherwise.
            val newsUrl = (cmsItem as? CorriereNoticiaItem)?.contentUrl

            if (!newsUrl.isNullOrEmpty())
            {
                podcast.newsUrl = newsUrl
            }
            else
                podcast.newsUrl = cmsItem.link

            bind(podcast)
        }
        else
        {
            boundElement = element
            // This scope is not tied to the holder's lifecycle; stale results are filtered by the
            // boundElement check in showPlayer.
            CoroutineScope(Dispatchers.IO).launch {
                fetchSpreaker(element, cmsItem)
            }
        }
    }

    /**
     * episodeId takes precedence over episodeKey. If both are null, nothing is fetched and the
     * cell keeps whatever it showed before.
     */
    private fun fetchSpreaker(element : SpreakerNativeElement, cmsItem: CMSItem)
    {
        if (element.episodeId != null)
        {
            val id = element.episodeId
            val urlString = "https://api.spreaker.com/v2/episodes/${id}"
            showPlayer(URL(urlString), element, cmsItem)
        }
        else if (element.episodeKey != null)
        {
            val key = element.episodeKey
            // The episode id is read from the URL the listen link redirects to
            val redirectUrl = getRedirectUrl("https://api.spreaker.com/listen/e/${key}/notrack")
            // For a redirect URL containing "episode_id=12345&...", the match yields "12345". With
            // no match, nothing is shown.
            val pattern = Pattern.compile("episode_id=[0-9]+")
            val matcher = pattern.matcher(redirectUrl)
            if (matcher.find())
            {
                val id = matcher
                    .group()
                    .replace("episode_id=", "")

                // The key is sent along with the resolved id in the episode request.
                val urlString = "https://api.spreaker.com/v2/episodes/${id}?key=${key}"
                showPlayer(URL(urlString), element, cmsItem)
            }
        }
    }

    /**
     * Shows a disabled icon and a subscribers-only message, and hides the timing views.
     */
    fun bindUnavailablePodcast()
    {
        boundElement = null
        binding.playPauseButton.setImageResource(R.drawable.ic_play_disabled)
        binding.podcastTitle.text =   itemView.context.getString(R.string.listening_available_for_subscribers)
        binding.currentTime.isVisible = false
        binding.lenghtTime.isVisible = false
        binding.podcastProgress.isVisible = false
    }

    private fun showPlayer(url: URL, element: SpreakerNativeElement, cmsItem: CMSItem)
    {
        try
        {
            // Lines are joined without separators, which leaves the JSON content intact.
            var jsonResponse = ""
            val bufferedReader = BufferedReader(InputStreamReader(url.openStream()))
            var line = ""

            try
            {
                while ((bufferedReader.readLine()?.apply { line = this }) != null)
                {
                    jsonResponse += line
                }
            }
            finally
            {
                bufferedReader.close()
            }

            // Cached on the element, so a later bind of the same element takes the direct path
            // without network access.
            element.spreakerData = Gson().fromJson(jsonResponse, SpreakerCallResponse::class.java)
            CoroutineScope(Dispatchers.Main).launch {
                // Binds only if this holder still shows the element that started the fetch.
                if (boundElement !== element) return@launch

                val podcast = SpreakerEpisode(element.spreakerData.response.episode)
                podcast.newsId = cmsItem.id
                val newsUrl = (cmsItem as? CorriereNoticiaItem)?.contentUrl

                if (!newsUrl.isNullOrEmpty())
                {
                    podcast.newsUrl = newsUrl
                }
                else
                    podcast.newsUrl = cmsItem.link

                bind(podcast)
            }
        }
        catch (e: RuntimeException)
        {
            Log.e("showPlayer", e.message ?: "")
        }
        catch (e: MalformedURLException)
        {
            Log.e("showPlayer", e.message ?: "")
        }
        catch (e: IOException)
        {
            Log.e("showPlayer", e.message ?: "")
        }
    }

    /**
     * HttpURLConnection follows redirects by default, so after the request its url is the final
     * redirect target. If no connection could be opened, this returns the text "null", which the
     * episode_id pattern does not match.
     */
    private fun getRedirectUrl(urlString: String): String
    {
        var url: URL? = null
        try
        {
            url = URL(urlString)
        }
        catch (e: MalformedURLException)
        {
            Log.e("getRedirectUrl", e.message ?: "")
        }

        var connection: HttpURLConnection? = null

        try
        {
            connection = url!!.openConnection() as HttpURLConnection
        }
        catch (e: IOException)
        {
            Log.e("getRedirectUrl", e.message ?: "")
        }

        try
        {
            // Reading the response code sends the request; the value itself is not used.
            connection?.responseCode
        }
        catch (e: IOException)
        {
            Log.e("getRedirectUrl", e.message ?: "")
        }

        val toRet = connection?.url.toString()
        connection?.disconnect()

        return toRet
    }

    companion object
    {
        // The view is inflated with attachToParent false because RecyclerView attaches it itself.
        fun createHolder(viewGroup: ViewGroup): PodcastPlayerHolder =
            PodcastPlayerHolder(
                PodcastPlayerCellBinding.inflate(
                    LayoutInflater.from(viewGroup.context), viewGroup, false
                )
            )
    }
}
