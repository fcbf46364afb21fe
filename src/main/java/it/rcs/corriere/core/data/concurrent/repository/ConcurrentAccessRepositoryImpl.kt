package it.rcs.corriere.core.data.concurrent.repository

import android.util.Log
import it.rcs.corriere.core.data.concurrent.datasource.JwtTokenDataSource
import it.rcs.corriere.core.domain.concurrent.model.ConcurrentSessionEvent
import it.rcs.corriere.core.domain.concurrent.repository.ConcurrentAccessRepository
import it.rcs.corriere.core.inapp.api.InAppApi
import it.rcs.corriere.core.inapp.error.InAppException
import it.rcs.corriere.core.inapp.model.session.ValidateSessionResponse

/** InApp ValidationError codes mapped to session events. */
private const val ACCESS_LIMIT_REACHED_ERROR = 403.1
/**
 * Codes are Double literals, so the when in mapToEvent matches only an errorCode exactly equal to
 * 403.1 or 403.3.
 */
private const val INVALID_SESSION_ID_ERROR = 403.3
private const val TAG  = "ConcurrentAccessRepo"
private const val APP_ID  = "acorsera"
private const val APP_CATEGORY  = "CorrierePaywall"

/**
 * Repository implementation for concurrent access control.
 *
 * **Graceful Degradation:** If the `createJwt` URL is null
 * or the JWT fetch fails, the repository returns [ConcurrentSessionEvent.SessionValid]
 * without calling ValidateSession, ensuring the user has uninterrupted access.
 *
 * A successful [InAppApi.validateSession] result is checked with
 * [ValidateSessionResponse.isValid] to determine whether the session is still active.
 *
 * **Keep-Alive:** Identical to [validateSession] but calls the API with the keep-alive flag set.
 */
class ConcurrentAccessRepositoryImpl(
    private val inAppApi: InAppApi,
    private val jwtTokenDataSource: JwtTokenDataSource
) : ConcurrentAccessRepository {

    override suspend fun validateSession(
        userId: String,
        sessionId: String,
        categoryId: String,
        createJwtUrl: String?
    ): ConcurrentSessionEvent {
        // A null token skips ValidateSession entirely, so a missing URL or failed JWT fetch never
        // denies access.
        val jwt = fetchJwtToken(userId, sessionId, createJwtUrl) ?: return ConcurrentSessionEvent.SessionValid

        // The API takes categoryId before sessionId, the reverse of this method's parameters;
        // false marks a plain validation.
        val result = inAppApi.validateSession(
            userId,
            categoryId,
            sessionId,
            jwt,
            false
        )

        return mapToEvent(result)
    }

    override suspend fun keepAlive(
        userId: String,
        sessionId: String,
        categoryId: String,
        createJwtUrl: String?
    ): ConcurrentSessionEvent {
        val jwt = fetchJwtToken(userId, sessionId, createJwtUrl) ?: return ConcurrentSessionEvent.SessionValid

        // Same call as validateSession except that true marks the request as keep-alive.
        val result = inAppApi.validateSession(
            userId,
            categoryId,
            sessionId,
            jwt,
            true
        )

        return mapToEvent(result)
    }

    override suspend fun logoutDevice(
        userId: String,
        sessionId: String,
        rcsLogin: String
    ): Result<Unit> {
        val result = inAppApi.logoutDevice(
            APP_ID,
            userId,
            sessionId,
            rcsLogin,
            APP_CATEGORY,
        )
        // The failure is only logged; the Result is still returned so the caller decides how to
        // react.
        if (result.isFailure) {
            Log.e(TAG, "logoutDevice API call failed", result.exceptionOrNull())
        }
        return result
    }

    /**
     * Fetches JWT token with graceful degradation.
     *
     * @return The JWT token string, or null if:
     *   - [createJwtUrl] is null
     *   - JWT fetch failed
     */
    private suspend fun fetchJwtToken(
        userId: String?,
        sessionId: String?,
        createJwtUrl: String?
    ): String? {
        if (createJwtUrl == null) {
            Log.w(TAG, "createJwt URL is null, applying graceful degradation")
            return null
        }

        val jwtResult = jwtTokenDataSource.getToken(
            userId,
            sessionId,
            createJwtUrl
        )

        // Any failure from getToken becomes null, which both callers turn into SessionValid.
        return jwtResult.getOrElse {
            Log.w(TAG, "JWT fetch failed, applying graceful degradation", it)
            null
        }
    }

    /**
     * Maps [InAppApi.validateSession] result to [ConcurrentSessionEvent].
     *
     * - Success with [ValidateSessionResponse.isValid] = true → [SessionValid]
     * - Success with [ValidateSessionResponse.isValid] = false → [SessionInvalid]
     * - Failure with [InAppException.ValidationError] (errorCode 403.1) → [SessionInvalid]
     * - Failure with [InAppException.ValidationError] (errorCode 403.3) → [ForceLogout]
     * - Other failures → [SessionValid] (graceful degradation)
     */
    private fun mapToEvent(result: Result<ValidateSessionResponse>): ConcurrentSessionEvent {
        return when {
            result.isSuccess -> {
                // The isSuccess check means getOrThrow returns here rather than throws.
                if (result.getOrThrow().isValid) {
                    ConcurrentSessionEvent.SessionValid
                } else {
                    ConcurrentSessionEvent.SessionInvalid
                }
            }
            result.isFailure -> {
                // Only the two known ValidationError codes can end or invalidate a session; every
                // other error keeps it valid.
                when (val error = result.exceptionOrNull()) {
                    is InAppException.ValidationError -> when (error.errorCode) {
                        ACCESS_LIMIT_REACHED_ERROR -> ConcurrentSessionEvent.SessionInvalid
                        INVALID_SESSION_ID_ERROR -> ConcurrentSessionEvent.ForceLogout
                        else -> {
                            Log.w(TAG, "Unknown ValidationError code ${error.errorCode}, graceful degradation")
                            ConcurrentSessionEvent.SessionValid
                        }
                    }
                    else -> {
                        Log.w(TAG, "Network or unexpected error, graceful degradation", error)
                        ConcurrentSessionEvent.SessionValid
                    }
                }
            }
            else -> ConcurrentSessionEvent.SessionValid
        }
    }
}
