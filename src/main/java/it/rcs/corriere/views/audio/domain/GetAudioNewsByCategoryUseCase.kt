/*
 * Declares fetching audio news media items for a category, with an optional group title and player
 * flag.
 */
package it.rcs.corriere.views.audio.domain

import androidx.media3.common.MediaItem

interface GetAudioNewsByCategoryUseCase {
    suspend fun getAudioNewsByCategory(
        category: String,
        limit: Int,
        groupTitle: String? = null,
        forPlayer: Boolean = false
    ): List<MediaItem>
}
