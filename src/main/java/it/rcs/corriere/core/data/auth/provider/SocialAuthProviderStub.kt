/*
 * Implements SocialAuthProvider for one login type, with no provider SDK behind it. Every
 * operation returns a failed Result holding a NotImplementedError, whose message includes
 * providerName. Callers receive failure values and no thrown exception, so they must check each
 * Result. The suspend functions return immediately and never suspend.
 */
package it.rcs.corriere.core.data.auth.provider

import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.model.SocialAuthResult
import it.rcs.corriere.core.domain.auth.repository.SocialAuthProvider

/**
 * Stub implementation of [SocialAuthProvider].
 *
 * Returns [Result.failure] with a [NotImplementedError] for all operations.
 */
internal class SocialAuthProviderStub(
    override val providerType: LoginType,
    private val providerName: String,
) : SocialAuthProvider {

    override suspend fun authenticate(): Result<SocialAuthResult> =
        Result.failure(NotImplementedError("$providerName SDK not yet integrated"))

    override suspend fun silentAuthenticate(): Result<SocialAuthResult> =
        Result.failure(NotImplementedError("$providerName SDK not yet integrated"))

    override suspend fun getCurrentToken(): Result<String> =
        Result.failure(NotImplementedError("$providerName SDK not yet integrated"))

    override suspend fun signOut(): Result<Unit> =
        Result.failure(NotImplementedError("$providerName SDK not yet integrated"))
}
