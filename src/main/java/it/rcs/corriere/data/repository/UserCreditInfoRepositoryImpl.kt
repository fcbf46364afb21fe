package it.rcs.corriere.data.repository

import it.rcs.corriere.data.di.UserManagerApi
import it.rcs.corriere.data.dto.UserCreditInfoDto
import it.rcs.corriere.data.dto.UserSignalRequestDto
import it.rcs.corriere.data.dto.UserSignalResponseDto

class UserCreditInfoRepositoryImpl(
    private val userManagerApi: UserManagerApi
): UserCreditInfoRepository {
    /**
     * Any exception from the API call becomes Result.failure, so callers never receive it thrown.
     */
    override suspend fun getUserCreditInfo(userId: String): Result<UserCreditInfoDto> {
        return try {
            val response = userManagerApi.getUserCreditInfo(userId)
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The signal goes out through setUserCreditInfo; errors are wrapped exactly as in
     * getUserCreditInfo.
     */
    override suspend fun sendUserSignal(request: UserSignalRequestDto): Result<UserSignalResponseDto> {
        return try {
            val response = userManagerApi.setUserCreditInfo(request)
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
