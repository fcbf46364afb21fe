/*
 * Turns Runa login responses, user-data responses and Runa exceptions into auth domain models, and
 * keeps no state, so calls can come in any order. Exceptions enter through
 * mapRunaExceptionToAuthResult. API errors pass through an error-code lookup, which can build a
 * privacy-consent result from the login response the caller passes along. The session and
 * privacy-consent mappers are also public, so callers can use them on successful responses.
 */
package it.rcs.corriere.core.data.auth.mapper

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthUser
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.runa.error.RunaException
import it.rcs.corriere.core.runa.model.GetUserDataResponse
import it.rcs.corriere.core.runa.model.LoginResponse

/**
 * Maps Runa layer models (LoginResponse, RunaException, GetUserDataResponse)
 * to auth domain layer models (AuthResult, AuthSession, AuthUser).
 */
object AuthMapper {

    /** Marker contained in the API error code when a social account requires registration. */
    const val SOCIAL_NEED_SIGNIN_MARKER = "SOCIAL_NEED_SIGNIN"

    /**
     * A missing sessionId or user becomes an empty string, not null, so a session is always built
     * even from a partial response; the numeric idUser becomes a string with toString.
     */
    fun mapLoginResponseToSession(
        response: LoginResponse,
        email: String,
        loginType: LoginType,
    ): AuthSession = AuthSession(
        sessionId = response.sessionId ?: "",
        userId = response.user?.idUser?.toString() ?: "",
        email = email,
        loginType = loginType,
    )

    /**
     * Any link missing along the links path leaves that URL null. The social fields default to
     * null, which is how the "5.3" error path calls this.
     */
    fun mapToPrivacyConsentRequired(
        response: LoginResponse,
        socialEmail: String? = null,
        socialAccessToken: String? = null,
        socialLoginType: LoginType? = null,
    ): AuthResult.PrivacyConsentRequired = AuthResult.PrivacyConsentRequired(
        sessionId = response.sessionId,
        getUserDataUrl = response.links?.getUserData?.href,
        subscribeAndUpdateUrl = response.links?.subscribeAndUpdateUserData?.href,
        socialEmail = socialEmail,
        socialAccessToken = socialAccessToken,
        socialLoginType = socialLoginType,
    )

    /**
     * Returns null when the user object or its idUser is missing; the `?: return null` inside the
     * constructor arguments leaves the whole function. A missing email becomes "" and each missing
     * privacy flag becomes false.
     */
    fun mapGetUserDataToAuthUser(response: GetUserDataResponse): AuthUser? {
        val user = response.user ?: return null
        return AuthUser(
            idUser = user.idUser ?: return null,
            email = user.email ?: "",
            userType = user.userType,
            birthDate = user.birthDate,
            gender = user.userDetails?.gender,
            provincia = user.userDetails?.address?.provinceId,
            stato = user.userDetails?.address?.countryId,
            privacyOthers = user.privacy?.others ?: false,
            privacyRcs = user.privacy?.rcs ?: false,
            privacyTracking = user.privacy?.tracking ?: false,
            registrationDate = user.registrationDate,
        )
    }

    /**
     * The login response is used only for ApiError. SessionExpired, SilentLoginRequired,
     * LogoutRequired and TokenNotValid all give the same SessionExpired result, so callers cannot
     * tell them apart.
     */
    fun mapRunaExceptionToAuthResult(
        exception: RunaException,
        loginResponse: LoginResponse? = null,
    ): AuthResult = when (exception) {
        is RunaException.ApiError -> mapApiErrorToResult(exception, loginResponse)
        is RunaException.NetworkError -> AuthResult.NetworkError(exception)
        is RunaException.MissingParams -> AuthResult.InvalidCredentials
        is RunaException.EmptyResponse -> AuthResult.Error("Empty response")
        is RunaException.HttpError -> AuthResult.Error("HTTP error ${exception.code}")
        is RunaException.SessionExpired -> AuthResult.SessionExpired
        is RunaException.SilentLoginRequired -> AuthResult.SessionExpired
        is RunaException.LogoutRequired -> AuthResult.SessionExpired
        is RunaException.TokenNotValid -> AuthResult.SessionExpired
        is RunaException.UnknownError -> AuthResult.Error(exception.message ?: "Unknown error")
    }

    private fun mapApiErrorToResult(
        exception: RunaException.ApiError,
        loginResponse: LoginResponse?,
    ): AuthResult = mapErrorCodeToResult(
        errorCode = exception.error.findErrorCode(),
        errorDescription = exception.error.errorDescription,
        loginResponse = loginResponse,
    )

    /**
     * Codes match by exact string equality, so "5.1" gives InvalidCredentials while "5.1.1" falls
     * to the else branch. A null code also reaches else and gives an Error with the description.
     */
    private fun mapErrorCodeToResult(
        errorCode: String?,
        errorDescription: String?,
        loginResponse: LoginResponse?,
    ): AuthResult = when (errorCode) {
        "5" -> AuthResult.InvalidCredentials
        "5.1" -> AuthResult.InvalidCredentials
        "5.2" -> AuthResult.SessionExpired
        "5.3" -> {
            // Only the ApiError path with a non-null login response reaches this, and it passes no
            // social data.
            if (loginResponse != null) {
                mapToPrivacyConsentRequired(loginResponse)
            } else {
                AuthResult.Error("Privacy consent update required")
            }
        }
        "5.23.1" -> AuthResult.SessionExpired
        "6.1" -> AuthResult.EmailAlreadyRegistered(errorDescription ?: "")
        "3.2" -> AuthResult.AccountNotActive
        "5.11" -> AuthResult.AccountNotActive
        else -> {
            // The marker is matched as a substring, so any code that contains it counts. The safe
            // call makes a null code compare false.
            if (errorCode?.contains(SOCIAL_NEED_SIGNIN_MARKER) == true) {
                AuthResult.SocialRegistrationRequired(null)
            } else {
                AuthResult.Error(errorDescription ?: "Unknown API error")
            }
        }
    }
}
