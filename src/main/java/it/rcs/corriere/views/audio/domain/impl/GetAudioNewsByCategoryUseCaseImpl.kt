/*
 * Fetches one category's audio news from the car audio repository and turns each item into a
 * playable MediaItem through the shared builder, passing along the group title, position and
 * player flag.
 */
package it.rcs.corriere.views.audio.domain.impl

import androidx.media3.common.MediaItem
import it.rcs.corriere.views.audio.buildAudioNewsPlayableItemFromModel
import it.rcs.corriere.views.audio.domain.GetAudioNewsByCategoryUseCase
import it.rcs.corriere.views.audio.repository.appcar.AppCarAudioNewsRepository

internal class GetAudioNewsByCategoryUseCaseImpl(
    private val appCarAudioNewsRepository: AppCarAudioNewsRepository
) : GetAudioNewsByCategoryUseCase {

    /**
     * A failed repository result gives an empty list. Items the builder rejects are dropped, so
     * the indexes passed on may skip numbers.
     */
    override suspend fun getAudioNewsByCategory(
        category: String,
        limit: Int,
        groupTitle: String?,
        forPlayer: Boolean
    ): List<MediaItem> =
        appCarAudioNewsRepository.getAudioNewsByCategory(category, limit).getOrNull()
            ?.mapIndexedNotNull { index, news ->
            buildAudioNewsPlayableItemFromModel(news, groupTitle, index, category, forPlayer)
        } ?: emptyList()
}
