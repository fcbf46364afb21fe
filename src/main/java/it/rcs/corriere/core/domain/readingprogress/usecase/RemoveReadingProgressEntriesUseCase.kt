/*
 * Deletes reading progress for a whole set of article ids through a single repository removeAll
 * call.
 */
package it.rcs.corriere.core.domain.readingprogress.usecase

import it.rcs.corriere.core.domain.readingprogress.repository.ReadingProgressRepository

class RemoveReadingProgressEntriesUseCase(
    private val repository: ReadingProgressRepository,
) {
    suspend operator fun invoke(articleIds: Set<String>) = repository.removeAll(articleIds)
}
