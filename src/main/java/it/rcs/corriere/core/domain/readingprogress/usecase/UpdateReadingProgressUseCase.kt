/*
 * Saves an article's progress through upsert; completing an article deletes its stored entry via
 * remove instead of storing a finished state.
 */
package it.rcs.corriere.core.domain.readingprogress.usecase

import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.repository.ReadingProgressRepository

class UpdateReadingProgressUseCase(
    private val repository: ReadingProgressRepository,
) {
    suspend fun upsert(entry: ReadingProgressEntry) = repository.upsert(entry)

    suspend fun complete(articleId: String) = repository.remove(articleId)
}
