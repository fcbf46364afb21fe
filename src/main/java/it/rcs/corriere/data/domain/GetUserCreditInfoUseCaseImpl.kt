package it.rcs.corriere.data.domain

import it.rcs.corriere.data.domain.model.UserCreditInfo
import it.rcs.corriere.data.domain.model.toDomain
import it.rcs.corriere.data.repository.UserCreditInfoRepository

class GetUserCreditInfoUseCaseImpl (
    private val repository: UserCreditInfoRepository
) : GetUserCreditInfoUseCase {
    override suspend fun invoke(userId: String): Result<UserCreditInfo> {
        // Only a success is mapped to the domain model; a repository failure passes through
        // unchanged.
        return repository.getUserCreditInfo(userId).map { it.toDomain() }
    }
}
