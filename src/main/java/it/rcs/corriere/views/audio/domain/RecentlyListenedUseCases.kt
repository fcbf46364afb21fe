/*
 * Declares the listening-history operations: a Flow of recent entries taking a limit, those
 * entries paired with their Contents, lookup of one pair by id, removal from history, and marking
 * a content as completed for its content type.
 */
package it.rcs.corriere.views.audio.domain

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen

import kotlinx.coroutines.flow.Flow

interface RecentlyListenedUseCases {
    fun getRecentlyListenedContents(limit: Int): Flow<List<ContinueToListen>>
    suspend fun getRecentlyListenedWithDetails(limit: Int): List<Pair<Contents, ContinueToListen>>
    suspend fun getRecentlyListenedWithDetailsById(id: String): Pair<Contents, ContinueToListen>?
    suspend fun removeFromHistory(contentId: String)
    suspend fun markAsCompleted(contentId: String, contentType: ContentType)
}
