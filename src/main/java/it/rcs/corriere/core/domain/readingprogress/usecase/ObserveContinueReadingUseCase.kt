/*
 * Exposes the repository's in-progress entries as a flow, optionally capped per emission; with no
 * limit the repository flow is returned unchanged.
 */
package it.rcs.corriere.core.domain.readingprogress.usecase

import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.repository.ReadingProgressRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveContinueReadingUseCase(
    private val repository: ReadingProgressRepository,
) {
    operator fun invoke(limit: Int? = null): Flow<List<ReadingProgressEntry>> {
        val flow = repository.observeInProgress()
        if (limit == null) return flow
        // Keeps the first limit entries in repository order, so limit 3 on five entries gives
        // three; a negative limit makes take throw.
        return flow.map { entries -> entries.take(limit) }
    }
}
