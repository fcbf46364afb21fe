package it.rcs.corriere.verticalvideo

import android.util.Log
import com.dailymotion.vvstory.model.SignatureObject
import com.dailymotion.vvstory.model.TitleObject
import com.dailymotion.vvstory.model.VVStoryPageResult
import com.dailymotion.vvstory.model.VVStoryVideoItem
import com.google.gson.Gson

/**
 * Funzioni che mappano la risposta dell'API `/api/playlists/daily-motion/{id}`
 * (rappresentata da [CorrierePlaylistResponse]) verso i modelli della VVStory
 * SDK ([CorrierePlaylistPage]).
 */

private const val TAG_PLAYLIST_MAPPER = "VerticalVideoMapper"
private val playlistGson = Gson()

// Fallback vuoti usati sui VVStoryVideoItem quando l'API omette title/signature.
private val EMPTY_TITLE = TitleObject("", false)
private val EMPTY_SIGNATURE = SignatureObject("", false)

/**
 * Prende il body raw della response `/playlists/...` e restituisce un
 * [CorrierePlaylistPage] pronto per la VVStory SDK.
 *
 * Tollerante ai malformed body: l'eccezione di parse non si propaga. Viene
 * loggata a `w` su tag [TAG_PLAYLIST_MAPPER] e la funzione ritorna una pagina
 * vuota.
 */
internal fun mapCorrierePlaylistResponse(rawJson: String): CorrierePlaylistPage {
    // Any failure, including a null result from Gson on empty input, ends in the empty page below.
    val parseResult = runCatching {
        val response = playlistGson.fromJson(rawJson, CorrierePlaylistResponse::class.java)
        toPlaylistPage(response, response.videos.orEmpty())
    }

    // The fallback page reports hasMoreItems as false.
    return parseResult.getOrElse { e ->
        Log.w(TAG_PLAYLIST_MAPPER, "Failed to map vertical-video playlist response — returning empty page", e)
        CorrierePlaylistPage(
            pageResult = VVStoryPageResult(items = emptyList(), hasMore = false),
            providersById = emptyMap(),
            feedsById = emptyMap(),
        )
    }
}

/**
 * Parsa la risposta senza il fallback di [mapCorrierePlaylistResponse].
 *
 * Restituisce `null` quando la risposta o il campo `videos` sono assenti.
 */
internal fun parseCorrierePlaylistPageOrNull(rawJson: String): CorrierePlaylistPage? {
    // Malformed JSON is not caught here and propagates to the caller. Only a null response or
    // missing videos yield null.
    val response = playlistGson.fromJson(rawJson, CorrierePlaylistResponse::class.java) ?: return null
    val videos = response.videos ?: return null
    return toPlaylistPage(response, videos)
}

/**
 * Mappa la lista di [CorriereVideoData] verso il modello VVStory con due mappe
 * laterali indicizzate per video id:
 *  - `providersById` → provider del video,
 *  - `feedsById` → nome del feed di default.
 * Valori assenti o blank vengono scartati.
 *
 * La paginazione decide `hasMoreItems` (current_page < last_page).
 */
private fun toPlaylistPage(
    response: CorrierePlaylistResponse,
    videos: List<CorriereVideoData>,
): CorrierePlaylistPage {
    // Videos without an id are still passed to the SDK. Only the side maps below skip them.
    val sdkVideos = videos.map { data ->
        VVStoryVideoItem(
            id = data.id,
            title = data.title ?: EMPTY_TITLE,
            signature = data.signature ?: EMPTY_SIGNATURE,
            url = data.url,
            thumbnailUrl = data.thumbnail480Url,
            contentUrl = data.contentUrl,
            streamUrl = data.streamHlsUrl,
        )
    }
    // Missing pagination gives 0 < 0, so hasMoreItems is false. For example, page 2 of 3 means
    // more items.
    val currentPage = response.meta?.pagination?.currentPage ?: 0
    val lastPage = response.meta?.pagination?.lastPage ?: 0
    val playlistPageResult = VVStoryPageResult(
        items = sdkVideos,
        hasMore = currentPage < lastPage,
    )
    // Provider values are stored trimmed, and whitespace-only ones are dropped. With duplicate
    // ids, toMap keeps the last entry.
    val providersById = videos.mapNotNull { data ->
        val id = data.id ?: return@mapNotNull null
        val provider = data.providerTv?.trim()?.ifEmpty { null } ?: return@mapNotNull null
        id to provider
    }.toMap()
    val feedsById = videos.mapNotNull { data ->
        val id = data.id ?: return@mapNotNull null
        val feed = data.defaultFeedName?.trim()?.ifEmpty { null } ?: return@mapNotNull null
        id to feed
    }.toMap()
    return CorrierePlaylistPage(playlistPageResult, providersById, feedsById)
}
