package it.rcs.corriere.core.data.userlocal.repository

/** Fetches the settings and keeps only the local data, the status and the error message. */
internal suspend fun fetchSettingsDeferred(
    impl: UserLocalRepositoryImpl,
    getSettingsUrl: String
): Result<UserLocalRepositoryImpl.HpSettingsLocal> {
    return impl.remote.getSettings(getSettingsUrl).map { dto ->
        UserLocalRepositoryImpl.HpSettingsLocal(
            local = dto.data?.local,
            status = dto.status,
            errorMessage = dto.errorMessage
        )
    }
}
