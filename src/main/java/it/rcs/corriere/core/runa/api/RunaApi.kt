package it.rcs.corriere.core.runa.api

import it.rcs.corriere.core.runa.model.ActivateAccountResponse
import it.rcs.corriere.core.runa.model.ActivationOptions
import it.rcs.corriere.core.runa.model.GetUserDataResponse
import it.rcs.corriere.core.runa.model.HelloResponse
import it.rcs.corriere.core.runa.model.HelloUserLoggedResponse
import it.rcs.corriere.core.runa.model.LoginResponse
import it.rcs.corriere.core.runa.model.Privacy
import it.rcs.corriere.core.runa.model.RefreshTokenResponse
import it.rcs.corriere.core.runa.model.SigninResponse
import it.rcs.corriere.core.runa.model.StatusResponse
import it.rcs.corriere.core.runa.model.UpdateUserDataRequest
import it.rcs.corriere.core.runa.model.UpdateUserDataResponse
import it.rcs.corriere.core.runa.model.UserData

/**
 * Each call wraps its outcome in Result, so callers read success or failure from the returned
 * value.
 */
interface RunaApi {

    // region Hello Endpoints

    suspend fun hello(): Result<HelloResponse>
    /**
     * This is the session-bound variant of hello. It takes the session id and returns the
     * logged-in user response type.
     */
    suspend fun hello2(sessionId: String): Result<HelloUserLoggedResponse>

    // endregion

    // region Auth Endpoints

    /**
     * Signin a new user.
     */
    suspend fun signin(
        email: String,
        password: String,
        userType: String = "F",
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean,
        activationOptions: ActivationOptions? = null,
    ): Result<SigninResponse>

    /**
     * Login with email and password.
     */
    suspend fun login(email: String, password: String): Result<LoginResponse>

    /**
     * Activate account after signin.
     */
    suspend fun activateAccount(token: String, url: String): Result<ActivateAccountResponse>

    /**
     * Trigger password recovery.
     */
    suspend fun passwordRecovery(email: String): Result<Unit>

    /**
     * Logout and invalidate session.
     */
    suspend fun logout(sessionId: String): Result<StatusResponse>

    // endregion

    // region Social Login Endpoints

    /**
     * Social login with external provider token.
     */
    suspend fun socialLogin(
        oauthApplicationId: String,
        oauthProviderId: String,
        accessToken: String,
        url: String? = null,
    ): Result<LoginResponse>

    // endregion

    // region Token Endpoints

    /**
     * Refresh the session token.
     */
    suspend fun refreshToken(url: String, sessionId: String): Result<RefreshTokenResponse>

    // endregion

    // region Account Endpoints

    /**
     * Delete the user's account.
     */
    suspend fun deleteAccount(deleteAccountUrl: String, sessionId: String): Result<Unit>

    /**
     * Retrieve the user's profile data.
     */
    suspend fun getUserData(url: String?, sessionId: String): Result<GetUserDataResponse>

    // endregion

    // region Subscribe + Update Use Case

    suspend fun subscribeAndUpdateUserData(
        url: String?,
        email: String?,
        userData : UserData?,
        privacyData : Privacy?,
        sessionId : String?
    ) : Result<StatusResponse>

    /**
     * Unlike subscribeAndUpdateUserData and the other account calls, this takes no sessionId
     * parameter. The request object and url are all it receives.
     */
    suspend fun updateUserData(
        request: UpdateUserDataRequest,
        url : String
    ): Result<UpdateUserDataResponse>

    // endregion
}
