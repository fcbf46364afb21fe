package it.rcs.corriere.core.domain.featurehint

import java.util.concurrent.CancellationException

/**
 * Returns `true` if the hint identified by [id] has not yet been seen by the user.
 *
 * This use case does not mark the hint as seen; use [MarkFeatureHintSeenUseCase] for that.
 */
class ShouldShowFeatureHintUseCase(
    private val repository: FeatureHintRepository,
) {
    suspend operator fun invoke(id: FeatureHintId): Boolean =
        try {
            !repository.hasBeenSeen(id)
        } catch (e: CancellationException) {
            // Catching cancellation before Exception keeps coroutine cancellation from turning
            // into a false result, since it is itself an Exception.
            throw e
        } catch (e: Exception) {
            // On storage failure, default to "do not show".
            false
        }
}
