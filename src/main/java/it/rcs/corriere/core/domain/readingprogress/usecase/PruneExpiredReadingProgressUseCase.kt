/*
 * Forwards a prune request to the repository, where the rule for which entries count as expired
 * lives.
 */
package it.rcs.corriere.core.domain.readingprogress.usecase

import it.rcs.corriere.core.domain.readingprogress.repository.ReadingProgressRepository

class PruneExpiredReadingProgressUseCase(
    private val repository: ReadingProgressRepository,
) {
    suspend operator fun invoke() = repository.pruneExpired()
}
