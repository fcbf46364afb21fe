/*
 * Passes the repository's preference flow through unchanged, so collectors see exactly the values
 * the repository emits.
 */
package it.rcs.corriere.core.domain.textsize.usecase

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.repository.TextSizePreferenceRepository
import kotlinx.coroutines.flow.Flow

class ObserveTextSizePreferenceUseCase(
    private val repository: TextSizePreferenceRepository
) {
    operator fun invoke(): Flow<TextSizePreference> = repository.observe()
}
