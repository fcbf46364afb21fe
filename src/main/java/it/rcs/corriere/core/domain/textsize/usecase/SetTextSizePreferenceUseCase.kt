/*
 * Forwards a preference to the repository's suspending set, so callers need a coroutine; the
 * preference is not checked here.
 */
package it.rcs.corriere.core.domain.textsize.usecase

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.repository.TextSizePreferenceRepository

class SetTextSizePreferenceUseCase(
    private val repository: TextSizePreferenceRepository
) {
    suspend operator fun invoke(preference: TextSizePreference) {
        repository.set(preference)
    }
}
