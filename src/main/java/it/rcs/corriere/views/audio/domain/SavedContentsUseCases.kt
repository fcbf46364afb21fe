/*
 * Declares saved-content operations: toggling the saved state by id with or without a Contents
 * value, a Flow of favorites taking a limit, favorites paired with their Contents, lookup of one
 * pair by id, and a saved check.
 */
package it.rcs.corriere.views.audio.domain

import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents

import kotlinx.coroutines.flow.Flow

interface SavedContentsUseCases {
    suspend fun toggleSaveContent(contentId: String)
    suspend fun toggleSaveContent(contentId: String, contents: Contents)
    fun getSavedContents(limit: Int): Flow<List<FavoriteContents>>
    suspend fun getSavedContentsWithDetails(limit: Int): List<Pair<Contents, FavoriteContents>>
    suspend fun getSavedContentsWithDetailsById(id: String): Pair<Contents, FavoriteContents>?
    suspend fun isSaved(contentId: String): Boolean
}
