/*
 * Declares the contract for fetching a user's credit info and sending a user signal, each result
 * wrapped in a Result.
 */
package it.rcs.corriere.data.repository

import it.rcs.corriere.data.dto.UserCreditInfoDto
import it.rcs.corriere.data.dto.UserSignalRequestDto
import it.rcs.corriere.data.dto.UserSignalResponseDto

interface UserCreditInfoRepository {
    suspend fun getUserCreditInfo(userId: String): Result<UserCreditInfoDto>
    suspend fun sendUserSignal(request: UserSignalRequestDto): Result<UserSignalResponseDto>
}
