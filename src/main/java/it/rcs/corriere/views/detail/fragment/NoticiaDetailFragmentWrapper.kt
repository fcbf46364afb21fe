/*
 * Builds the ordered list of cells that the news detail screen shows, choosing the layout from the
 * item's type string. Podcast series and episodes get podcast header cells. Any other item gets an
 * article header; when remote config allows it, the header also gets an audio player built from
 * text downloaded on an IO thread while the caller blocks. Each builder resets and counts
 * count_before_elements, the number of header cells placed before the item's body elements. The
 * article builder also sets count_before_title_line.
 */
package it.rcs.corriere.views.detail.fragment

import android.text.TextUtils
import android.util.Log

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph
import com.ue.projects.framework.uecmsparser.utils.Utils
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo
import com.ue.projects.framework.uecoreeditorial.noticias.UENoticiaDetailFragment

import it.rcs.corriere.R
import it.rcs.corriere.data.datatypes.SpreakerNativeElement
import it.rcs.corriere.data.datatypes.podcasts.PodcastGenericText
import it.rcs.corriere.data.datatypes.podcasts.PodcastMainPhoto
import it.rcs.corriere.data.datatypes.podcasts.PodcastSponsor
import it.rcs.corriere.data.datatypes.podcasts.PodcastTitle
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigKey
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigSingleton
import it.rcs.corriere.utils.ExternalURLs

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

open class NoticiaDetailFragmentWrapper<T> : UENoticiaDetailFragment<T>() {

    /**
     * Raw text from the audio article endpoint, read by getCellsWithAudioArticle. It stays null
     * until a download succeeds and is not cleared before a new fetch, so a disabled flag or a
     * failed request leaves any earlier text in place.
     */
    private var audioArticleResponse: String? = null

    /**
     * Both podcast branches cast cmsItem to CorriereNoticiaItem, which throws for any other item
     * class. Every branch rebuilds count_before_elements from zero.
     */
    override fun getCellsList(): ArrayList<CMSCell> {
        return when (cmsItem.type) {
            "podcast-series" -> {
                // The counter is a shared field, so it must be reset before this branch starts
                // incrementing it.
                count_before_elements = 0
                val list = ArrayList<CMSCell>()

                with(cmsItem as CorriereNoticiaItem) {
                    if (!TextUtils.isEmpty(sponsor)) {
                        list.add(PodcastSponsor(backgroundColor, sponsor))
                        count_before_elements++
                    }

                    list.add(
                        PodcastMainPhoto(
                            backgroundColor,
                            type,
                            multimedia,
                            seriesTitle,
                            ArrayList(firmas),
                            dateUpdate
                        )
                    )
                    count_before_elements++

                    list.add(
                        PodcastTitle(
                            backgroundColor,
                            genre,
                            episodes,
                            entradilla
                        )
                    )
                    count_before_elements++

                    if (isPremiumSeries) {
                        list.add(
                            PodcastGenericText(
                                getString(R.string.listen_podcast),
                                true
                            )
                        )
                        count_before_elements++
                    }

                    // Body elements come after the header cells and are not counted.
                    list.addAll(elementsArray)
                }
                return list
            }

            "podcast-episode" -> {
                count_before_elements = 0
                val list = ArrayList<CMSCell>()

                with(cmsItem as CorriereNoticiaItem) {
                    if (!TextUtils.isEmpty(sponsor)) {
                        list.add(PodcastSponsor(backgroundColor, sponsor))
                        count_before_elements++
                    }

                    list.add(
                        PodcastMainPhoto(
                            backgroundColor,
                            type,
                            multimedia,
                            seriesTitle,
                            ArrayList(firmas),
                            dateUpdate
                        )
                    )
                    count_before_elements++
                    list.add(PodcastTitle(header, titulo))
                    count_before_elements++

                    list.addAll(elementsArray)
                }
                return list
            }

            else -> {
                // Blocks the calling thread until the network request and cell building in
                // getAudioArticle have finished.
                return runBlocking { getAudioArticle() }
            }
        }
    }

    /**
     * Runs on the IO dispatcher, optionally fetches the audio text, then builds the article cells
     * on that same thread.
     */
    private suspend fun getAudioArticle(): ArrayList<CMSCell> {
        return withContext(Dispatchers.IO) {
            val isAudioArticleActive = RemoteConfigSingleton.getBoolean(
                RemoteConfigKey.are_audio_articles_activated
            )

            // With the flag off, no request is made and the cells are built from whatever
            // audioArticleResponse already holds.
            if (!isAudioArticleActive) return@withContext getCellsWithAudioArticle()

            // A failed download only leaves the audio player out of the cell list
            try {
                // The item id is appended directly to the base URL, followed by share=false.
                val url =
                    "${ExternalURLs.AUDIO_ARTICLE_GET_URL}${cmsItem.id}&share=false"

                URL(url).openConnection().getInputStream().bufferedReader()
                    .use {
                        val text = it.readText()
                        audioArticleResponse = text
                    }
            } catch (imageParseException: Throwable) {
                Log.w(
                    "UECMSItemDetailFragment",
                    "Error in getAudioArticle",
                    imageParseException
                )
            }
            // Reached whether or not the download succeeded.
            getCellsWithAudioArticle()
        }
    }

    /**
     * Order is the optional vertical graphic at index 0, then title, signatures, optional player,
     * optional lead, optional subtitles, an optional plain image, then body elements.
     */
    private fun getCellsWithAudioArticle(): ArrayList<CMSCell> {
        count_before_elements = 0
        val cell_list = java.util.ArrayList<CMSCell>()

        val item = cmsItem
        cell_list.add(ElementTitulo(item.titulo, item.cintillo, item.headerImageUrl))
        count_before_elements++

        cell_list.add(ElementFirmas(noticiaItem.firmas, publishedDate))
        count_before_elements++

        if (!TextUtils.isEmpty(audioArticleResponse)) {
            val element =
                SpreakerNativeElement.buildFromIFrameStringWithEpisodeId(audioArticleResponse!!)
            if (element != null) {
                SpreakerNativeElement.setAudioArticle(true)
                cell_list.add(element)
            }
        }

        if (!TextUtils.isEmpty(item.entradilla)) {
            cell_list.add(ElementEntradilla(item.entradilla))
            count_before_elements++
        }

        if (noticiaItem.subtitulos != null && !noticiaItem.subtitulos.isEmpty()) {
            cell_list.add(ElementSubTitulos(noticiaItem.subtitulos))
            count_before_elements++
        }

        // Taken before the vertical image is counted. For example, with title, signatures and a
        // lead but no subtitles, it is 3, while count_before_elements becomes 4 once a graphic is
        // added.
        count_before_title_line = count_before_elements
        imagePrincipalVertical?.let {
            if (it is MultimediaGraphic) {
                val graphic = it
                // A graphic whose URL has a png, jpg or jpeg extension is shown as a plain image.
                // Any other URL, or a null one, goes to a web view graph.
                if (graphic.url != null && (Utils.isExtension(
                        graphic.url,
                        "png"
                    ) || Utils.isExtension(
                        graphic.url,
                        "jpg"
                    ) || Utils.isExtension(graphic.url, "jpeg"))
                ) {
                    val imagen = MultimediaImagen()
                    imagen.autor = graphic.autor
                    imagen.titulo = graphic.titulo
                    imagen.url = graphic.url
                    // Index 0 puts the image above the title.
                    cell_list.add(0, imagen)
                } else {
                    cell_list.add(
                        0,
                        ElementWebViewGraph(
                            graphic.url, graphic.graphic, graphic.titulo, graphic.autor));
                }
                count_before_elements++
            } else if (it is MultimediaImagen) {
                // A plain image goes after the header cells instead, not at the top.
                cell_list.add(it)
                count_before_elements++
            }
        }

        cell_list.addAll(noticiaItem.elementsArray)

        return cell_list
    }
}
