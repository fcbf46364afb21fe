package it.rcs.corriere.core.domain.allsections.usecase

import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent
import it.rcs.corriere.core.domain.allsections.repository.AllSectionsRepository
import kotlinx.coroutines.flow.Flow

/**
 * UseCase for observing complete sections content
 * Delegates to AllSectionsRepository
 * No business logic - just delegation
 */
class GetAllSectionsContentUseCase(
    private val repository: AllSectionsRepository,
) {
    /**
     * Observes all sections
     * @return Flow of Result<AllSectionsContent>
     */
    operator fun invoke(): Flow<Result<AllSectionsContent>> {
        // Returns the repository flow unchanged. No mapping, caching or error handling happens
        // here, so collectors get emissions exactly as produced.
        return repository.observeAllSectionsContent()
    }
}
