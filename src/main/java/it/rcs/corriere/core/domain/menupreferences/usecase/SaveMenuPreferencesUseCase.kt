/*
 * Saves menu preferences by handing the ordered ids straight to the repository and returning its
 * Result unchanged.
 */
package it.rcs.corriere.core.domain.menupreferences.usecase

import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository

class SaveMenuPreferencesUseCase(
    private val repository: MenuPreferencesRepository
) {
    suspend operator fun invoke(orderedIds: List<String>): Result<Unit> {
        return repository.savePreferences(orderedIds)
    }
}
