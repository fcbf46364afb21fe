/*
 * Declares a suspending media item search taking a query and a limit that defaults to 10.
 */
package it.rcs.corriere.views.audio.domain

import androidx.media3.common.MediaItem

interface AudioCarSearchUseCase {
    suspend fun searchBy(query: String, limit: Int = 10): List<MediaItem>
}
