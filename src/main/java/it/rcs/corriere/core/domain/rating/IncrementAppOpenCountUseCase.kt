/*
 * Bumps the stored app-open count, which gates the first review prompt.
 */
package it.rcs.corriere.core.domain.rating

class IncrementAppOpenCountUseCase(
    private val repository: AppRatingRepository,
) {
    suspend operator fun invoke() {
        repository.incrementOpenCount()
    }
}
