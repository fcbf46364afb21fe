/*
 * Implements the Runa account client on top of a Retrofit service. Each public operation builds a
 * request body from the configured application, provider and tracking values, sends it to a URL
 * and returns a Kotlin Result whose failures are RunaException values. Several operations first
 * ask a discovery call for the URL: hello for anonymous flows, hello2 for a known session. As a
 * result, one public call can issue two or more requests in sequence. hello2 also inspects error
 * codes and may chain a token refresh or a user-data re-send before it resolves. Every request
 * passes the headers from buildHeaders, and error bodies are decoded by a single lenient Json
 * instance.
 */
package it.rcs.corriere.core.runa.api

import it.rcs.corriere.core.runa.config.RunaConfig
import it.rcs.corriere.core.runa.error.RunaException
import it.rcs.corriere.core.runa.model.ActivateAccountRequest
import it.rcs.corriere.core.runa.model.ActivateAccountResponse
import it.rcs.corriere.core.runa.model.ActivationOptions
import it.rcs.corriere.core.runa.model.DeleteAccountRequest
import it.rcs.corriere.core.runa.model.DoubleOptin
import it.rcs.corriere.core.runa.model.ErrorResponse
import it.rcs.corriere.core.runa.model.GetUserDataRequest
import it.rcs.corriere.core.runa.model.GetUserDataResponse
import it.rcs.corriere.core.runa.model.HelloResponse
import it.rcs.corriere.core.runa.model.HelloUserLoggedRequest
import it.rcs.corriere.core.runa.model.HelloUserLoggedResponse
import it.rcs.corriere.core.runa.model.LoginRequest
import it.rcs.corriere.core.runa.model.LoginResponse
import it.rcs.corriere.core.runa.model.LogoutRequest
import it.rcs.corriere.core.runa.model.PasswordRecoveryRequest
import it.rcs.corriere.core.runa.model.Privacy
import it.rcs.corriere.core.runa.model.RefreshTokenRequest
import it.rcs.corriere.core.runa.model.RefreshTokenResponse
import it.rcs.corriere.core.runa.model.SigninRequest
import it.rcs.corriere.core.runa.model.SigninResponse
import it.rcs.corriere.core.runa.model.SocialLoginRequest
import it.rcs.corriere.core.runa.model.StatusResponse
import it.rcs.corriere.core.runa.model.StdAuth
import it.rcs.corriere.core.runa.model.StdSocial
import it.rcs.corriere.core.runa.model.SubscribeAndUpdateUserRequest
import it.rcs.corriere.core.runa.model.UpdateUserDataRequest
import it.rcs.corriere.core.runa.model.UpdateUserDataResponse
import it.rcs.corriere.core.runa.model.User
import it.rcs.corriere.core.runa.model.UserData
import it.rcs.corriere.core.runa.model.UserDetails
import it.rcs.corriere.core.runa.model.UserSignin
import it.rcs.corriere.core.runa.network.RunaService

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

import retrofit2.Response

/**
 * Real implementation of [RunaApi] using Retrofit.
 *
 * Orchestrates discovery-based calls: calls [hello] or [hello2] to get fresh
 * URLs before dispatching the actual API requests.
 */
class RunaApiImpl(
    private val service: RunaService,
    private val config: RunaConfig,
) : RunaApi {

    /**
     * The lenient decoder is used only for error bodies. Because unknown keys are skipped, extra
     * server fields do not push an otherwise readable error body into the HttpError fallback.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // ── Profile/nav ──────────────────────────────────────────

    override suspend fun hello(): Result<HelloResponse> =
        safeApiCall { service.getUrls(buildHeaders(), config.providerId) }

    /**
     * hello2 bypasses safeApiCall because its response goes through handleHello2Response. That
     * handler may issue further requests before resolving: getUserLoggedUrls plus refreshToken, or
     * getUserLoggedUrls plus getUserData plus subscribeAndUpdateUserData. So one hello2 can cost
     * up to three round trips.
     */
    override suspend fun hello2(sessionId: String): Result<HelloUserLoggedResponse> =
        handleHello2Response(sessionId, HelloUserLoggedRequest(sessionId = sessionId, applicationId = config.appId))

    // ── Auth ─────────────────────────────────────────────────

    override suspend fun login(email: String, password: String): Result<LoginResponse> {
        // This check runs before any network call. login is the only operation that validates its
        // inputs locally, so empty credentials never trigger discovery.
        if (email.isEmpty() || password.isEmpty()) {
            return Result.failure(RunaException.MissingParams)
        }
        // getOrElse with a non-local return passes the hello failure through unchanged. For
        // example, a NetworkError during discovery reaches the caller as that same NetworkError.
        val helloResp = hello().getOrElse { return Result.failure(it) }
        // A missing links object and a missing login link are both reported as EmptyResponse, the
        // same failure used for a 2xx without a body.
        val loginUrl = helloResp.links?.login?.href
            ?: return Result.failure(RunaException.EmptyResponse)
        return executeLogin(loginUrl, email, password)
    }

    override suspend fun socialLogin(
        oauthApplicationId: String,
        oauthProviderId: String,
        accessToken: String,
        url: String?,
    ): Result<LoginResponse> {
        // A non-empty caller URL skips discovery entirely. A null or empty url falls back to the
        // login link from hello, the same link used by password login.
        val socialUrl = if (!url.isNullOrEmpty()) {
            url
        } else {
            val helloResp = hello().getOrElse { return Result.failure(it) }
            helloResp.links?.login?.href ?: return Result.failure(RunaException.EmptyResponse)
        }
        return executeSocialLogin(socialUrl, oauthApplicationId, oauthProviderId, accessToken)
    }

    override suspend fun signin(
        email: String,
        password: String,
        userType: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean,
        activationOptions: ActivationOptions?,
    ): Result<SigninResponse> {
        // signin does no local validation of email or password. Any rejection comes from the
        // server and is mapped by safeApiCall into ApiError or HttpError.
        val helloResp = hello().getOrElse { return Result.failure(it) }
        val registerUrl = helloResp.links?.register?.href
            ?: return Result.failure(RunaException.EmptyResponse)
        return executeSignin(registerUrl, email, password, userType, privacyOthers, privacyRcs, privacyTracking, activationOptions)
    }

    override suspend fun activateAccount(
        token: String,
        url: String,
    ): Result<ActivateAccountResponse> {
        // The URL comes straight from the caller with no discovery step, so an activation link
        // from elsewhere must be passed in verbatim.
        val request = ActivateAccountRequest(
            applicationId = config.appId,
            userTracking = config.userTracking,
            token = token,
        )
        return safeApiCall { service.activateAccount(buildHeaders(), url, request) }
    }

    override suspend fun passwordRecovery(email: String): Result<Unit> {
        val helloResp = hello().getOrElse { return Result.failure(it) }
        val recoveryUrl = helloResp.links?.resetPassword?.href
            ?: return Result.failure(RunaException.EmptyResponse)
        val request = PasswordRecoveryRequest(
            applicationId = config.appId,
            providerId = config.providerId,
            userTracking = config.userTracking,
            email = email,
        )
        // safeRawCall ignores the response body, so any 2xx status counts as a successful recovery
        // request.
        return safeRawCall { service.passwordRecovery(buildHeaders(), recoveryUrl, request) }
    }

    override suspend fun getUserData(
        url: String?,
        sessionId: String,
    ): Result<GetUserDataResponse> {
        // Only null triggers discovery through hello2; an empty string is used as the URL as-is.
        // If hello2 runs its 5.3 recovery, that recovery already calls executeGetUserData, so a
        // null url can lead to user data being fetched twice.
        val getUserDataUrl = url ?: run {
            val helloResp = hello2(sessionId).getOrElse { return Result.failure(it) }
            helloResp.links?.getUserData?.href ?: return Result.failure(RunaException.EmptyResponse)
        }
        return executeGetUserData(getUserDataUrl, sessionId)
    }

    override suspend fun updateUserData(
        request: UpdateUserDataRequest,
        url: String,
    ): Result<UpdateUserDataResponse> =
        safeApiCall { service.updateUserData(buildHeaders(), url, request) }

    override suspend fun subscribeAndUpdateUserData(
        url: String?,
        email: String?,
        userData: UserData?,
        privacyData: Privacy?,
        sessionId: String?,
    ): Result<StatusResponse> {
        // The request is built before the URL check. A null url still fails with EmptyResponse
        // before anything is sent.
        val request = buildSubscribeAndUpdateRequest(email, userData, privacyData, sessionId)
        val subUrl = url ?: return Result.failure(RunaException.EmptyResponse)
        return safeApiCall { service.subscribeAndUpdateUserData(buildHeaders(), subUrl, request) }
    }

    override suspend fun refreshToken(
        url: String,
        sessionId: String,
    ): Result<RefreshTokenResponse> {
        // Besides its public use, refreshToken is called from handleTokenNotValid with the refresh
        // link taken from a hello2 error body.
        val request = RefreshTokenRequest(
            sessionId = sessionId,
            applicationId = config.appId,
            providerId = config.providerId,
        )
        return safeApiCall { service.refreshToken(buildHeaders(), url, request) }
    }

    override suspend fun deleteAccount(
        deleteAccountUrl: String,
        sessionId: String,
    ): Result<Unit> {
        val request = DeleteAccountRequest(
            providerId = config.providerId,
            sessionId = sessionId,
            applicationId = config.appId,
        )
        // Like passwordRecovery, this only reports success or a mapped failure, never a body.
        return safeRawCall { service.deleteAccount(buildHeaders(), deleteAccountUrl, request) }
    }

    /**
     * Logs out the user. If hello2 fails (typically because the session is
     * already invalid) or returns no logout link, the call still succeeds with
     * an empty [StatusResponse] so callers can clear local tokens. The caveat:
     * callers cannot distinguish "logged out cleanly" from "session was
     * already dead".
     */
    override suspend fun logout(sessionId: String): Result<StatusResponse> {
        // Besides network errors, the failures swallowed here include LogoutRequired,
        // SessionExpired and SilentLoginRequired, all produced by the hello2 error handling below.
        val helloResp = hello2(sessionId).getOrElse {
            // Session already invalid → nothing to do on server side. Return
            // success so callers can clear local tokens. The original cause is
            // intentionally swallowed.
            return Result.success(StatusResponse())
        }
        val logoutUrl = helloResp.links?.logoutUser?.href
            ?: return Result.success(StatusResponse())
        // Only this call can fail once a logout link was found. Its failures go through
        // safeApiCall like any other request.
        return executeLogout(logoutUrl, sessionId)
    }

    // ── Private helpers ──────────────────────────────────────

    /**
     * Handles all hello2 response logic including error handling and auto-correction.
     *
     * Three-step pipeline:
     * 1. Execute the HTTP request, converting IO exceptions to RunaException
     * 2. Check for explicit error codes (success path may still contain errors)
     * 3. Handle HTTP error responses (auto-correction or error propagation)
     */
    private suspend fun handleHello2Response(
        sessionId: String,
        request: HelloUserLoggedRequest,
    ): Result<HelloUserLoggedResponse> {
        // Step 1: Execute request and get raw response
        val response = try {
            // The catch order matches safeApiCall. CancellationException must be caught before
            // Exception because it is a subclass, and rethrowing it keeps coroutine cancellation
            // from turning into a failure result.
            service.getUserLoggedUrls(buildHeaders(), config.providerId, request)
        } catch (e: IOException) {
            return Result.failure(RunaException.NetworkError(e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(RunaException.UnknownError(e))
        }

        // Step 2: Success path — check for explicit errors in response body
        if (response.isSuccessful) {
            // A 2xx without a body is a failure here, never a success with empty links.
            val body = response.body()
                ?: return Result.failure(RunaException.EmptyResponse)

            // Check for error_code 5.3 in success body: UPDATE_DATA_LOGIN
            val bodyError = body.error
            if (bodyError != null) {
                // A 2xx body can still carry an error object. Only "5.3" is recovered; every other
                // code becomes ApiError even though the HTTP status succeeded.
                return when (bodyError.errorCode) {
                    "5.3" -> handleUpdateDataLogin(body, sessionId)
                    else -> Result.failure(RunaException.ApiError(bodyError))
                }
            }

            return Result.success(body)
        }

        // Step 3: Error path — HTTP error responses
        return handleHello2ErrorResponse(response, sessionId)
    }

    private suspend fun handleHello2ErrorResponse(
        response: Response<HelloUserLoggedResponse>,
        sessionId: String,
    ): Result<HelloUserLoggedResponse> {
        // The error body stream is read once into a string. That string serves both the JSON
        // fallback parse and the raw text in HttpError.
        val errorBodyString = response.errorBody()?.string()
        // If neither a typed body nor parseable JSON is available, the raw error text is reported
        // with the status code.
        val parsed = parseHello2ErrorBody(response.body(), errorBodyString)
            ?: return Result.failure(RunaException.HttpError(response.code(), errorBodyString))

        // A parsed body with code "5.2" goes to handleTokenNotValid. Any other code, or none,
        // becomes HttpError carrying errorDescription rather than the raw body. For example, a 401
        // whose body yields an unlisted code gives HttpError(401, description).
        return when (parsed.error?.findErrorCode()) {
            "5.2" -> handleTokenNotValid(parsed, sessionId)
            "5.23.1" -> Result.failure(RunaException.LogoutRequired)
            else -> Result.failure(RunaException.HttpError(response.code(), parsed.error?.errorDescription))
        }
    }

    /**
     * Parses a hello2 error body, falling back to raw JSON parsing.
     */
    private fun parseHello2ErrorBody(
        errorBody: HelloUserLoggedResponse?,
        rawErrorString: String?,
    ): HelloUserLoggedResponse? {
        // A typed body, when present, wins over the raw string.
        if (errorBody != null) return errorBody
        if (rawErrorString == null) return null
        return try {
            // Decoding into HelloUserLoggedResponse rather than ErrorResponse keeps the links.
            // handleTokenNotValid needs the refreshToken link from them.
            json.decodeFromString(HelloUserLoggedResponse.serializer(), rawErrorString)
        } catch (_: Exception) {
            // An unparseable error body returns null, which the caller turns into HttpError with
            // the raw text.
            null
        }
    }

    /**
     * Handles TOKEN_NOT_VALID (5.2) by calling the refresh token link, if any.
     */
    private suspend fun handleTokenNotValid(
        parsed: HelloUserLoggedResponse,
        sessionId: String,
    ): Result<HelloUserLoggedResponse> {
        // Without a refresh link, no request is made and the result is SilentLoginRequired.
        val linksRefreshUrl = parsed.links?.refreshToken?.href
            ?: return Result.failure(RunaException.SilentLoginRequired)

        // refreshToken goes through safeApiCall, so its failures arrive as ApiError, HttpError,
        // NetworkError, UnknownError or EmptyResponse.
        val refreshResult = refreshToken(linksRefreshUrl, sessionId)
        val refreshResponse = refreshResult.getOrElse { error ->
            return handleRefreshFailure(error)
        }

        // Even a successful refresh ends as a failure, and hello2 is not retried here. If a new
        // sessionId came back, the result is TokenNotValid carrying the refresh URL; otherwise it
        // is SessionExpired.
        return if (refreshResponse.sessionId != null) {
            Result.failure(RunaException.TokenNotValid(linksRefreshUrl))
        } else {
            Result.failure(RunaException.SessionExpired)
        }
    }

    /**
     * Maps a failed refreshToken call to the appropriate domain exception.
     */
    private fun handleRefreshFailure(error: Throwable): Result<HelloUserLoggedResponse> {
        // Only ApiError failures are examined. An ApiError with code "session_expired" or "5.2"
        // becomes SessionExpired; any other code and every non-ApiError failure, such as a
        // NetworkError, becomes SilentLoginRequired.
        return if (error is RunaException.ApiError) {
            when (error.error.errorCode) {
                "session_expired", "5.2" -> Result.failure(RunaException.SessionExpired)
                else -> Result.failure(RunaException.SilentLoginRequired)
            }
        } else {
            Result.failure(RunaException.SilentLoginRequired)
        }
    }

    private suspend fun executeLogin(
        loginUrl: String,
        email: String,
        password: String,
    ): Result<LoginResponse> {
        val request = LoginRequest(
            applicationId = config.appId,
            providerId = config.providerId,
            userTracking = config.userTracking,
            stdAuth = StdAuth(email = email, password = password),
        )
        return safeApiCall { service.login(buildHeaders(), loginUrl, request) }
    }

    private suspend fun executeSocialLogin(
        socialUrl: String,
        oauthApplicationId: String,
        oauthProviderId: String,
        accessToken: String,
    ): Result<LoginResponse> {
        val request = SocialLoginRequest(
            applicationId = config.appId,
            providerId = config.providerId,
            userTracking = config.userTracking,
            socialLogin = StdSocial(
                oauthApplicationId = oauthApplicationId,
                oauthProviderId = oauthProviderId,
                accessToken = accessToken,
            ),
        )
        return safeApiCall { service.socialLogin(buildHeaders(), socialUrl, request) }
    }

    private suspend fun executeSignin(
        registerUrl: String,
        email: String,
        password: String,
        userType: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean,
        activationOptions: ActivationOptions?,
    ): Result<SigninResponse> {
        // activationOptions is passed through unchanged and may be null, unlike
        // buildSubscribeAndUpdateRequest, which always sets it.
        val request = SigninRequest(
            activationOptions = activationOptions,
            applicationId = config.appId,
            providerId = config.providerId,
            userTracking = config.userTracking,
            user = UserSignin(
                email = email,
                password = password,
                userType = userType,
                privacy = Privacy(
                    others = privacyOthers,
                    rcs = privacyRcs,
                    tracking = privacyTracking,
                ),
            ),
        )
        return safeApiCall { service.signin(buildHeaders(), registerUrl, request) }
    }

    private suspend fun executeGetUserData(
        getUserDataUrl: String,
        sessionId: String,
    ): Result<GetUserDataResponse> {
        // This is shared by getUserData and the 5.3 recovery in handleUpdateDataLogin, so both
        // send the same request shape.
        val request = GetUserDataRequest(
            providerId = config.providerId,
            applicationId = config.appId,
            sessionId = sessionId,
            userTracking = config.userTracking,
        )
        return safeApiCall { service.getUserData(buildHeaders(), getUserDataUrl, request) }
    }

    private suspend fun executeLogout(
        logoutUrl: String,
        sessionId: String,
    ): Result<StatusResponse> {
        val request = LogoutRequest(
            providerId = config.providerId,
            applicationId = config.appId,
            sessionId = sessionId,
        )
        return safeApiCall { service.logout(buildHeaders(), logoutUrl, request) }
    }

    /**
     * Executes the UPDATE_DATA_LOGIN recovery flow, triggered when the hello2
     * body carries error_code "5.3":
     *
     * 1. Fetch current user data from the server.
     * 2. Send the same data back through subscribeAndUpdateUserData.
     *
     * On success the original hello2 response is returned.
     */
    private suspend fun handleUpdateDataLogin(
        originalResponse: HelloUserLoggedResponse,
        sessionId: String,
    ): Result<HelloUserLoggedResponse> {
        // All three link checks run before any request. A body missing either link fails with
        // EmptyResponse without touching user data.
        val links = originalResponse.links ?: return Result.failure(RunaException.EmptyResponse)
        val getUserDataUrl = links.getUserData?.href
            ?: return Result.failure(RunaException.EmptyResponse)
        val subAndUpdateUrl = links.subscribeAndUpdateUserData?.href
            ?: return Result.failure(RunaException.EmptyResponse)

        val userDataResponse = executeGetUserData(getUserDataUrl, sessionId)
            .getOrElse { return Result.failure(it) }

        // user may be null. Then the re-sent request has null email and birthDate, all privacy
        // flags false and the default user type.
        val user = userDataResponse.user
        val subscribeRequest = buildSubscribeAndUpdateRequest(
            email = user?.email,
            userData = user,
            privacyData = user?.privacy,
            sessionId = sessionId,
        )

        // The StatusResponse body is discarded; only a failure changes the outcome, and it is
        // returned as-is.
        safeApiCall<StatusResponse> {
            service.subscribeAndUpdateUserData(buildHeaders(), subAndUpdateUrl, subscribeRequest)
        }.getOrElse { return Result.failure(it) }

        // The returned body still has its error field set to the 5.3 error, so callers of hello2
        // see it alongside the links.
        return Result.success(originalResponse)
    }

    /**
     * Builds a SubscribeAndUpdateUserRequest from the provided user data components.
     * Used by both [subscribeAndUpdateUserData] and [handleUpdateDataLogin].
     */
    private fun buildSubscribeAndUpdateRequest(
        email: String?,
        userData: UserData?,
        privacyData: Privacy?,
        sessionId: String?,
    ): SubscribeAndUpdateUserRequest {
        val userDetails = buildUserDetails(userData)
        val privacy = buildPrivacy(userData, privacyData)

        // Double opt-in is always disabled here, and the second positional argument is always
        // false, whatever the caller supplies.
        return SubscribeAndUpdateUserRequest(
            activationOptions = ActivationOptions(doubleOptin = DoubleOptin(false)),
            false,
            applicationId = config.appId,
            providerId = config.providerId,
            userTracking = config.userTracking,
            sessionId = sessionId,
            user = User(
                birthDate = userData?.birthDate,
                email = email,
                privacy = privacy,
                userDetails = userDetails,
                userType = userData?.userType ?: DEFAULT_USER_TYPE,
            ),
        )
    }

    private fun buildUserDetails(userData: UserData?): UserDetails? {
        // Address and gender are sent only when at least one of them carries a non-empty value.
        val details = userData?.userDetails ?: return null
        val hasGender = !details.gender.isNullOrEmpty()
        val hasProvince = !details.address?.provinceId.isNullOrEmpty()
        val hasCountry = !details.address?.countryId.isNullOrEmpty()
        // Example: gender null, provinceId "", countryId null gives null, so no userDetails are
        // sent. Gender "X" with no address gives UserDetails(address = null, gender = "X").
        if (!hasGender && !hasProvince && !hasCountry) return null
        // The address is kept whole if either id is non-empty, so an empty provinceId still
        // travels with a set countryId. gender is copied even when empty, provided the address
        // qualified.
        return UserDetails(
            address = if (hasProvince || hasCountry) details.address else null,
            gender = details.gender,
        )
    }

    private fun buildPrivacy(
        userData: UserData?,
        privacyData: Privacy?,
    ): Privacy {
        // privacyData replaces userData.privacy as a whole object; fields are not merged. Example:
        // privacyData null and userData.privacy with others true and rcs null gives Privacy(true,
        // false, false).
        val source = privacyData ?: userData?.privacy
        return Privacy(
            others = source?.others ?: false,
            rcs = source?.rcs ?: false,
            tracking = source?.tracking ?: false,
        )
    }

    /**
     * A new map is built for each request. Content-Type is the only header added here.
     */
    private fun buildHeaders(): Map<String, String> = mapOf(
        HEADER_CONTENT_TYPE to CONTENT_TYPE_JSON,
    )

    private companion object {
        const val CONTENT_TYPE_JSON = "application/json"
        const val HEADER_CONTENT_TYPE = "Content-Type"
        const val DEFAULT_USER_TYPE = "F"
    }

    /**
     * Wraps a Retrofit call, mapping thrown exceptions and error responses
     * to [RunaException] failures and a successful body to a success.
     */
    private suspend fun <T> safeApiCall(call: suspend () -> Response<T>): Result<T> {
        // Same ordering as in handleHello2Response: IOException maps to NetworkError, cancellation
        // is rethrown, and anything else maps to UnknownError.
        val response = try {
            call()
        } catch (e: IOException) {
            return Result.failure(RunaException.NetworkError(e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(RunaException.UnknownError(e))
        }

        return parseResponse(response)
    }

    private fun <T> parseResponse(response: Response<T>): Result<T> =
        if (response.isSuccessful) {
            // A successful status with no body, such as 204 No Content, is reported as
            // EmptyResponse.
            val body = response.body() ?: return Result.failure(RunaException.EmptyResponse)
            Result.success(body)
        } else {
            parseErrorResponse(response)
        }

    private fun <T> parseErrorResponse(response: Response<T>): Result<T> {
        val errorBodyString = response.errorBody()?.string()
        if (errorBodyString != null) {
            // A readable error body becomes ApiError. An absent or unparseable one becomes
            // HttpError with the status code and any raw text.
            val parsedError = tryParseErrorResponse(errorBodyString)
            if (parsedError != null) {
                return Result.failure(RunaException.ApiError(parsedError))
            }
        }
        return Result.failure(RunaException.HttpError(response.code(), errorBodyString))
    }

    private fun tryParseErrorResponse(body: String): ErrorResponse? = try {
        // The body must be a JSON object; arrays, plain strings and invalid JSON throw and end up
        // as null.
        val jsonObj = json.parseToJsonElement(body).jsonObject
        // Two shapes are accepted: a wrapper such as {"error": {...}} is unwrapped, while an
        // object without an "error" key is decoded as the ErrorResponse itself.
        if (jsonObj.containsKey("error")) {
            json.decodeFromJsonElement(ErrorResponse.serializer(), jsonObj["error"]!!)
        } else {
            json.decodeFromString(ErrorResponse.serializer(), body)
        }
    } catch (_: Exception) {
        // A null result makes both callers fall back to HttpError.
        null
    }

    /**
     * Wraps a Retrofit call whose response body is not needed; a successful
     * response yields [Unit], used by passwordRecovery and deleteAccount.
     */
    private suspend fun safeRawCall(call: suspend () -> Response<*>): Result<Unit> {
        val response = try {
            call()
        } catch (e: IOException) {
            return Result.failure(RunaException.NetworkError(e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(RunaException.UnknownError(e))
        }

        // Success depends only on the status code; any body on a 2xx is ignored and left unread.
        if (response.isSuccessful) {
            return Result.success(Unit)
        }

        // The error handling repeats parseErrorResponse, because Result<Unit> cannot reuse its
        // generic Result<T> path without a typed response.
        val errorBodyString = response.errorBody()?.string()
        if (errorBodyString != null) {
            val parsedError = tryParseErrorResponse(errorBodyString)
            if (parsedError != null) {
                return Result.failure(RunaException.ApiError(parsedError))
            }
        }

        return Result.failure(RunaException.HttpError(response.code(), errorBodyString))
    }
}
