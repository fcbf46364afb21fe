/*
 * Contract for loading one user's credit information, returned as a Result.
 */
package it.rcs.corriere.data.domain

import it.rcs.corriere.data.domain.model.UserCreditInfo

interface GetUserCreditInfoUseCase {
    suspend operator fun invoke(userId: String): Result<UserCreditInfo>
}
