/*
 * Implements that contract by passing both calls to UserManagerApi and turning any thrown
 * Exception into Result.failure, so callers branch on the Result instead of catching.
 */
package it.rcs.corriere.data.repository

import it.rcs.corriere.data.di.UserManagerApi
import it.rcs.corriere.data.dto.UserCreditInfoDto
import it.rcs.corriere.data.dto.UserSignalRequestDto
import it.rcs.corriere.data.dto.UserSignalResponseDto
import kotlin.coroutines.cancellation.CancellationException

class UserCreditInfoRepositoryImpl(
    private val userManagerApi: UserManagerApi
): UserCreditInfoRepository {
    /**
     * Any exception from the API call becomes Result.failure, except cancellation, which is rethrown.
     */
    override suspend fun getUserCreditInfo(userId: String): Result<UserCreditInfoDto> {
        return try {
            val response = userManagerApi.getUserCreditInfo(userId)
            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Same wrapping as getUserCreditInfo, but the signal goes through the API's setUserCreditInfo
     * call.
     */
    override suspend fun sendUserSignal(request: UserSignalRequestDto): Result<UserSignalResponseDto> {
        return try {
            val response = userManagerApi.setUserCreditInfo(request)
            Result.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
