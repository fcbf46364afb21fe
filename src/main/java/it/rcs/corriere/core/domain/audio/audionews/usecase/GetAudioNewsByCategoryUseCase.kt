/*
 * Callable wrapper that passes category and limit to the repository and unwraps its Result into a
 * plain list.
 */
package it.rcs.corriere.core.domain.audio.audionews.usecase

import it.rcs.corriere.core.domain.audio.audionews.model.AudioNewsItem
import it.rcs.corriere.core.domain.audio.audionews.repository.AudioNewsRepository

class GetAudioNewsByCategoryUseCase(
    private val repository: AudioNewsRepository
) {
    suspend operator fun invoke(category: String, limit: Int): List<AudioNewsItem> {
        val result = repository.getAudioNewsByCategory(category, limit)
        // A failure becomes an empty list, which callers cannot tell apart from a category with no
        // items.
        return result.getOrNull() ?: emptyList()
    }
}
