/*
 * Answers a browse request for a podcast season by reading the season and category ids from the
 * parent id. It fetches the playable items for that pair and completes the future with them.
 */
package it.rcs.corriere.views.audio

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.SettableFuture
import okhttp3.internal.toImmutableList

internal suspend fun loadSeasonPlayableItems(
    parentId: String,
    callback: AutoSessionCallback,
    result: SettableFuture<LibraryResult<ImmutableList<MediaItem>>>,
    params: MediaLibraryService.LibraryParams
) {
    // For example, "12|7_PODCAST_SEASON" gives seasonId "12" and categoryId "7". Without "|", both
    // calls return the whole string, so the two ids are equal.
    val seasonId = parentId.removeSuffix(suffix = "_PODCAST_SEASON").substringBefore(delimiter = "|")
    val categoryId = parentId.removeSuffix(suffix = "_PODCAST_SEASON").substringAfter(delimiter = "|")

    val atomicMediaItemList = callback.podcastUseCase.getSeasonMediaPlayableItems(seasonId, categoryId)

    result.set(LibraryResult.ofItemList(atomicMediaItemList.toImmutableList(), params))
}
