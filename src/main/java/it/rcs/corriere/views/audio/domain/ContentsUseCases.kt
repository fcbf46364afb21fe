/*
 * Declares access to stored Contents: lookup by id, duration updates, and a Flow of all contents
 * taking a limit.
 */
package it.rcs.corriere.views.audio.domain

import it.rcs.corriere.views.audio.data.local.entity.Contents

import kotlinx.coroutines.flow.Flow

interface ContentsUseCases {
    suspend fun getContentById(id: String): Contents?
    suspend fun updateContentDuration(id: String, duration: Long)
    fun getAllContents(limit: Int): Flow<List<Contents>>
}
