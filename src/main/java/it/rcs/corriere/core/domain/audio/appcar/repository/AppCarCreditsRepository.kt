package it.rcs.corriere.core.domain.audio.appcar.repository

import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsStatus

/**
 * Repository for AppCar credits access status lookups.
 */
interface AppCarCreditsRepository {

    /**
     * Checks the current user's AppCar credits status.
     *
     * @return [Result] containing [AppCarCreditsStatus] with `limitReached` indicating
     *         whether the credits are exhausted.
     */
    suspend fun checkCredits(): Result<AppCarCreditsStatus>
}
