/*
 * Adds a bulk insert and a duration update by id to the generic local store contract for Contents.
 */
package it.rcs.corriere.views.audio.repository.favorites

import it.rcs.corriere.views.audio.data.local.entity.Contents

interface ContentsRepositoryInterface: LocalAudioInterface<Contents> {
    suspend fun insertAll(contentsList: List<Contents>)
    suspend fun updateContentDuration(duration: Long, id: String)
}
