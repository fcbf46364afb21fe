package it.rcs.corriere.verticalvideo.playlist

import android.util.Log
import com.dailymotion.vvstory.model.Video
import it.rcs.corriere.verticalvideo.VerticalVideoPlaylistUrl
import it.rcs.corriere.verticalvideo.parseCorrierePlaylistPageOrNull
import it.rcs.corriere.verticalvideo.carousel.toCarouselVideoOrNull
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Fetches the vertical-video playlists backing the feed's `vertical_video`
 * reels.
 */
internal class VerticalVideoPlaylistRepository(
    private val api: VerticalVideoPlaylistApi,
    private val baseUrl: String,
    private val scope: CoroutineScope,
) {

    private companion object {
        const val TAG = "VerticalVideoPlaylist"
    }

    /**
     * In-flight / settled first-page fetches, keyed by playlist id.
     * The first caller starts a [Deferred] for a playlist and every
     * concurrent (or later) caller for the same playlist joins it instead of
     * launching its own request. The deferred runs on [scope], not the
     * caller's scope.
     */
    private val mutex = Mutex()
    /**
     * Entries are removed only after a failure, so successful first pages stay cached for the life
     * of the repository.
     */
    private val firstPagesByPlaylist = mutableMapOf<String, Deferred<Result<List<Video>>>>()

    /**
     * First page (10 items) for [playlistId], de-duplicated across
     * concurrent callers. A failed fetch is not cached — the entry
     * is evicted so a later call retries, while the failure is still returned
     * to the callers that joined the failed attempt.
     */
    suspend fun firstPage(playlistId: String): Result<List<Video>> {
        val deferred = mutex.withLock {
            // The check and insert happen under the mutex, so two callers cannot both start a
            // fetch. Running on the shared scope means one caller's cancellation does not cancel
            // the fetch for others.
            firstPagesByPlaylist[playlistId] ?: scope.async {
                fetchPage(playlistId, page = 1, pageSize = 10).map(VerticalVideoPlaylistPage::videos)
            }.also { newDeferred ->
                firstPagesByPlaylist[playlistId] = newDeferred
            }
        }
        // The await happens outside the lock so a slow fetch does not block callers for other
        // playlists.
        val result = deferred.await()
        if (result.isFailure) {
            mutex.withLock {
                // The identity check ensures only this failed attempt is evicted, never a newer
                // retry that replaced it.
                if (firstPagesByPlaylist[playlistId] === deferred) {
                    firstPagesByPlaylist.remove(playlistId)
                }
            }
        }
        return result
    }

    /**
     * One page of [playlistId]. Calls that bypass [firstPage] are not
     * de-duplicated: each call issues its own request.
     */
    suspend fun fetchPage(
        playlistId: String,
        page: Int,
        pageSize: Int,
    ): Result<VerticalVideoPlaylistPage> {
        // runCatching also catches cancellation, which onFailure rethrows instead of logging.
        return runCatching {
            val url = VerticalVideoPlaylistUrl.pageUrl(
                baseUrl = baseUrl,
                playlistId = playlistId,
                page = page,
                pageSize = pageSize,
            )
            val response = api.fetchPage(url)
            val body = response.body()?.string()
            // A non-2xx status or a missing body both become an IOException carrying the HTTP
            // code.
            if (!response.isSuccessful || body == null) {
                throw IOException(
                    "Playlist $playlistId page $page failed with HTTP ${response.code()}"
                )
            }
            val pageResult = parseCorrierePlaylistPageOrNull(body)
                ?: throw IOException("Playlist $playlistId page $page carries no videos array")
            // Items that fail mapping are dropped, so a page may hold fewer than pageSize videos.
            // hasMore comes from the payload, not from the count.
            VerticalVideoPlaylistPage(
                videos = pageResult.pageResult.items.mapNotNull { item ->
                    item.toCarouselVideoOrNull()
                },
                hasMore = pageResult.pageResult.hasMore,
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            Log.w(TAG, "Failed to fetch vertical video playlist $playlistId page $page", error)
        }
    }
}
