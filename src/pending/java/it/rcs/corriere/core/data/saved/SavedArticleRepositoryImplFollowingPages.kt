package it.rcs.corriere.core.data.saved

import it.rcs.corriere.core.network.saved.dto.BookmarkItemDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Fetch pages 2..[lastPage] in parallel and return their `bookmarks` arrays in page
 * order.
 */
internal suspend fun CoroutineScope.followingPages(
    impl: SavedArticleRepositoryImpl,
    baseUrl: String,
    lastPage: Int,
): List<List<BookmarkItemDto>> =
    (2..lastPage).map { page ->
        async {
            // A lastPage below 2 makes an empty range: no requests, empty result. Any failed page
            // makes awaitAll throw.
            impl.fetchBookmarksDetailsPage(baseUrl, page).bookmarks
        }
    }.awaitAll()
