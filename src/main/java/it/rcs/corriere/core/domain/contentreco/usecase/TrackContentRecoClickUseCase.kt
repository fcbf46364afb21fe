/*
 * Records a recommendation click by passing its click URL to the repository, returning nothing.
 */
package it.rcs.corriere.core.domain.contentreco.usecase

import it.rcs.corriere.core.domain.contentreco.ContentRecoRepository

class TrackContentRecoClickUseCase(
    private val repository: ContentRecoRepository,
) {
    suspend operator fun invoke(clickUrl: String) {
        repository.trackClick(clickUrl)
    }
}
