/*
 * Declares the continue-to-listen operations: observing entries as a Flow, lookups by id, pairing
 * entries with their Contents (all pairs, one by id, or the last one), starting to listen to a
 * content, saving a playback position with its content type, and removing an entry.
 */
package it.rcs.corriere.views.audio.domain

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen

import kotlinx.coroutines.flow.Flow

interface ContinueToListenUseCases {
    fun getLastTenContinueToListen(): Flow<List<ContinueToListen>>
    suspend fun getContinueToListenById(id: String): ContinueToListen?
    suspend fun getContinueToListenWithDetails(): List<Pair<Contents, ContinueToListen>>
    suspend fun getContinueToListenWithDetailsById(id: String): Pair<Contents, ContinueToListen>?
    suspend fun startListening(contentId: String, contents: Contents)
    suspend fun updatePlaybackPosition(contentId: String, playbackTime: Long, contentType: ContentType)
    suspend fun removeFromContinueToListen(contentId: String)
    suspend fun getLastContinueToListenWithDetails(): Pair<Contents, ContinueToListen>?
}
