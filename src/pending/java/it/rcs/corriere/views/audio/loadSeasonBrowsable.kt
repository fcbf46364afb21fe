/*
 * Answers a browse request for a podcast category by taking the category id from the parent id,
 * fetching that category's season items and completing the future with them.
 */
package it.rcs.corriere.views.audio

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.SettableFuture
import okhttp3.internal.toImmutableList

internal suspend fun loadSeasonBrowsable(
    parentId: String,
    callback: AutoSessionCallback,
    result: SettableFuture<LibraryResult<ImmutableList<MediaItem>>>,
    params: MediaLibraryService.LibraryParams
) {
    // removeSuffix returns the id unchanged when the marker is absent.
    val id = parentId.removeSuffix(suffix = "_PODCAST_HOME_CATEGORY")

    val atomicMediaItemList = callback.podcastUseCase.getSeasonBrowsableMediaItem(id, callback.context)

    result.set(LibraryResult.ofItemList(atomicMediaItemList.toImmutableList(), params))
}
