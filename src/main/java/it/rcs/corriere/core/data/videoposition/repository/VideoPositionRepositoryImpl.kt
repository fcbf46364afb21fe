/*
 * Fetches a video position from the remote data source as a Result. Blank ids fail before any
 * request, and errors thrown by the fetch become a logged failure instead of an exception.
 */
package it.rcs.corriere.core.data.videoposition.repository

import android.util.Log
import it.rcs.corriere.core.data.videoposition.datasource.VideoPositionRemoteDataSource
import it.rcs.corriere.core.domain.videoposition.repository.VideoPositionRepository

/**
 * Default [VideoPositionRepository] backed by [VideoPositionRemoteDataSource].
 */
class VideoPositionRepositoryImpl(
    private val remote: VideoPositionRemoteDataSource,
) : VideoPositionRepository {

    override suspend fun getPosition(playlistId: String, articleId: String): Result<Int> {
        // A whitespace-only id counts as blank, so articleId " " returns IllegalArgumentException
        // without calling remote.
        if (playlistId.isBlank() || articleId.isBlank()) {
            Log.w(TAG, "blank playlistId/articleId — skipping request")
            return Result.failure(
                IllegalArgumentException("playlistId/articleId must not be blank")
            )
        }
        // onFailure only logs; it returns the same Result, so the failure still reaches the
        // caller.
        return runCatching {
            remote.fetch(playlistId, articleId)
        }.onFailure { error ->
            Log.w(TAG, "getPosition failed for playlistId=$playlistId articleId=$articleId", error)
        }
    }

    private companion object {
        const val TAG = "VideoPositionRepository"
    }
}
