package it.rcs.corriere.core.domain.allsections.repository

import it.rcs.corriere.core.domain.allsections.model.AllSectionsContent
import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for All Sections content
 */
interface AllSectionsRepository {
    /**
     * Observes the complete sections content
     */
    fun observeAllSectionsContent(): Flow<Result<AllSectionsContent>>
}
