/*
 * Implements the auth repository on top of the Runa API, covering standard and social login,
 * sign-up, activation, silent login, session validation, logout, account deletion and privacy
 * consent. The login, sign-up, silent-login, ensureValidSession, logout and consent entry points
 * take one shared mutex. They then call private execute helpers, so those helpers can call each
 * other while the lock is held. Every accepted login response passes through handleLoginResponse
 * into handleLoginSuccess. That method persists the session in AuthSessionRepository, caches the
 * user profile and publishes Authenticated on AuthStateHolder. It then starts a background
 * subscription refresh on appScope and fetches WebView cookies. Failures become AuthResult values,
 * and forced logouts clear the session, the subscription state and the cookies before publishing
 * Anonymous.
 */
package it.rcs.corriere.core.data.auth.repository

import android.util.Log
import it.rcs.corriere.core.data.auth.datasource.DeleteAccountRemoteDataSource
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.auth.mapper.AuthMapper
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthConfig
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.AuthUser
import it.rcs.corriere.core.domain.auth.model.DeleteAccountResult
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.model.SocialAuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository
import it.rcs.corriere.core.domain.auth.repository.AuthSessionRepository
import it.rcs.corriere.core.domain.auth.repository.SavedSession
import it.rcs.corriere.core.domain.auth.repository.SocialAuthProvider
import it.rcs.corriere.core.domain.network.NetworkMonitor
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.domain.webview.cleaner.SystemCookieCleaner
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.runa.api.RunaApi
import it.rcs.corriere.core.runa.error.RunaException
import it.rcs.corriere.core.runa.model.ActivationOptions
import it.rcs.corriere.core.runa.model.DoubleOptin
import it.rcs.corriere.core.runa.model.LoginResponse
import it.rcs.corriere.core.runa.model.Privacy
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The collaborators split the work: runaApi makes the remote calls, sessionRepository is the
 * persisted store, and authStateHolder is the in-memory state that observers see. appScope runs
 * the subscription checks, which must outlive the calling coroutine.
 */
class AuthRepositoryImpl(
    private val runaApi: RunaApi,
    private val sessionRepository: AuthSessionRepository,
    private val authStateHolder: AuthStateHolder,
    private val authConfig: AuthConfig,
    private val socialProviders: Map<LoginType, SocialAuthProvider>,
    private val networkMonitor: NetworkMonitor,
    private val subscriptionRepository: SubscriptionRepository,
    private val deviceIdProvider: DeviceIdProvider,
    private val appScope: CoroutineScope,
    private val webViewCookieRepository: WebViewCookieRepository,
    private val deleteAccountRemoteDataSource: DeleteAccountRemoteDataSource,
    private val systemCookieCleaner: SystemCookieCleaner,
) : AuthRepository {

    /**
     * A kotlinx Mutex is not reentrant. Code already inside withLock must call the execute helpers
     * directly, because calling a public locked method from there would suspend forever waiting
     * for itself.
     */
    private val loginMutex = Mutex()

    private companion object {
        const val TAG = "AuthRepositoryImpl"
        // Compared against LoginResponse.status. Any status other than STATUS_SUCCESS is treated
        // as a failed login.
        const val STATUS_SUCCESS = 0
        const val STATUS_ERROR = 1
        // Bounds each background subscription refresh, both after login and after logout, so a
        // stalled refresh ends with a log line.
        const val SUBSCRIPTION_CHECK_TIMEOUT_MS = 10_000L
    }

    /**
     * Holding the lock keeps a manual login from interleaving with a silent login or logout that
     * writes the same persisted session.
     */
    override suspend fun login(email: String, password: String): AuthResult {
        return loginMutex.withLock {
            executeStandardLogin(email, password)
        }
    }

    /**
     * A successful transport result can still carry an error status, so handleLoginResponse
     * inspects it. The password is forwarded so it can be saved for later silent logins.
     */
    private suspend fun executeStandardLogin(email: String, password: String): AuthResult {
        return runaApi.login(email, password).fold(
            onSuccess = { response ->
                handleLoginResponse(
                    response = response,
                    email = email,
                    password = password,
                    loginType = LoginType.STANDARD
                )
            },
            onFailure = { throwable ->
                mapThrowableToAuthResult(throwable)
            }
        )
    }

    override suspend fun socialLogin(socialAuthResult: SocialAuthResult): AuthResult {
        return loginMutex.withLock {
            executeSocialLogin(socialAuthResult)
        }
    }

    /**
     * determineLoginType runs inside onSuccess and is not caught by fold. A provider id that
     * matches neither configured provider therefore throws IllegalArgumentException out of this
     * call instead of returning an AuthResult.
     */
    private suspend fun executeSocialLogin(socialAuthResult: SocialAuthResult): AuthResult {
        return runaApi.socialLogin(
            oauthApplicationId = socialAuthResult.oauthApplicationId,
            oauthProviderId = socialAuthResult.oauthProviderId,
            accessToken = socialAuthResult.accessToken
        ).fold(
            onSuccess = { response ->
                val loginType = determineLoginType(socialAuthResult.oauthProviderId)
                handleSocialLoginResponse(
                    response = response,
                    email = socialAuthResult.email,
                    accessToken = socialAuthResult.accessToken,
                    loginType = loginType
                )
            },
            onFailure = { throwable ->
                handleSocialLoginFailure(throwable, socialAuthResult)
            }
        )
    }

    private suspend fun handleSocialLoginResponse(
        response: LoginResponse,
        email: String?,
        accessToken: String?,
        loginType: LoginType
    ): AuthResult {
        return when {
            // The sign-in check runs before the privacy check here, which is the reverse of
            // handleLoginResponse. A response whose code contains SOCIAL_NEED_SIGNIN always asks
            // for registration, whatever its status.
            isSocialNeedSignin(response) -> {
                AuthResult.SocialRegistrationRequired(
                    email = email,
                    accessToken = accessToken,
                    loginType = loginType
                )
            }
            isPrivacyConsentRequired(response) -> {
                // The social email, token and login type travel with the consent result, so the
                // caller has what it needs to retry the social login once consent is accepted.
                AuthMapper.mapToPrivacyConsentRequired(
                    response = response,
                    socialEmail = email,
                    socialAccessToken = accessToken,
                    socialLoginType = loginType
                )
            }
            else -> handleLoginResponse(
                response = response,
                email = email ?: "",
                password = null,
                loginType = loginType,
                accessToken = accessToken
            )
        }
    }

    private fun handleSocialLoginFailure(
        error: Throwable,
        socialAuthResult: SocialAuthResult
    ): AuthResult {
        // The server may reject a social login as a failed call instead of as a response body. For
        // example, an ApiError with code "5.1" yields SocialRegistrationRequired, while any other
        // error goes through the generic mapping.
        return if (error is RunaException.ApiError && error.error.findErrorCode().isSocialSignupRequired()) {
            AuthResult.SocialRegistrationRequired(
                email = socialAuthResult.email,
                accessToken = socialAuthResult.accessToken,
                loginType = determineLoginType(socialAuthResult.oauthProviderId)
            )
        } else {
            mapThrowableToAuthResult(error)
        }
    }

    private fun String?.isSocialSignupRequired(): Boolean {
        // A null code gives false, because the first comparison fails and the safe call makes the
        // second one null, which is not equal to true.
        return this == "5.1" || this?.contains("SOCIAL_NEED_SIGNIN") == true
    }

    override suspend fun register(
        email: String,
        password: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean,
        doubleOptinEnabled: Boolean,
        doubleOptinExpiration: Long?
    ): AuthResult {
        return loginMutex.withLock {
        // Unlike login, success here persists nothing and leaves the auth state unchanged. The
        // returned session has an empty sessionId, and its userId is empty when the response has
        // no user.
        runaApi.signin(
            email = email,
            password = password,
            privacyOthers = privacyOthers,
            privacyRcs = privacyRcs,
            privacyTracking = privacyTracking,
            activationOptions = ActivationOptions(
                doubleOptin = DoubleOptin(doubleOptinEnabled, doubleOptinExpiration)
            )
        ).fold(
            onSuccess = { response ->
                AuthResult.Success(
                    AuthSession(
                        userId = response.user?.idUser?.toString() ?: "",
                        email = email,
                        sessionId = "",
                        loginType = LoginType.STANDARD
                    )
                )
            },
            onFailure = { throwable ->
                mapThrowableToAuthResult(throwable)
            }
        )
        }
    }

    override suspend fun socialSignup(
        email: String,
        autoGeneratedPassword: String,
        accessToken: String,
        oauthApplicationId: String,
        oauthProviderId: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean
    ): AuthResult {
        return loginMutex.withLock {
            // Double opt-in is disabled for social sign-up. On success the account is logged in at
            // once with the provider token, using executeSocialLogin because the lock is already
            // held.
            runaApi.signin(
                email = email,
                password = autoGeneratedPassword,
                privacyOthers = privacyOthers,
                privacyRcs = privacyRcs,
                privacyTracking = privacyTracking,
                activationOptions = ActivationOptions(doubleOptin = DoubleOptin(false))
            ).fold(
                onSuccess = {
                    executeSocialLogin(
                        SocialAuthResult(
                            accessToken = accessToken,
                            email = email,
                            oauthApplicationId = oauthApplicationId,
                            oauthProviderId = oauthProviderId
                        )
                    )
                },
                onFailure = { error -> mapThrowableToAuthResult(error) }
            )
        }
    }

    override suspend fun activateAccount(
        token: String,
        url: String
    ): AuthResult {
        // Runs without the lock and does not persist the session or change the auth state. A
        // success response without a sessionId becomes an Error.
        return runaApi.activateAccount(token, url).fold(
            onSuccess = { response ->
                response.sessionId?.let { sessionId ->
                    AuthResult.Success(
                        AuthSession(
                            userId = response.idUser ?: "",
                            email = "",
                            sessionId = sessionId,
                            loginType = LoginType.STANDARD
                        )
                    )
                } ?: AuthResult.Error("Activation succeeded but no session returned")
            },
            onFailure = { throwable ->
                mapThrowableToAuthResult(throwable)
            }
        )
    }

    override suspend fun deleteAccount(): Result<DeleteAccountResult> {
        // Reads the in-memory state, not the persisted session, so a session that is saved but not
        // yet restored is rejected. Local data is not cleared here.
        val currentState = authStateHolder.authState.value
        if (currentState !is AuthState.Authenticated) {
            return Result.failure(IllegalStateException("User is not authenticated"))
        }
        val sessionId = currentState.session.sessionId
        return deleteAccountRemoteDataSource.deleteAccount(sessionId)
    }

    override suspend fun passwordRecovery(email: String): Result<Unit> {
        // Passes straight through to the API, with no lock and no state change.
        return runaApi.passwordRecovery(email)
    }

    /**
     * An IOException subclass, so an offline silent login can be reported through the same
     * NetworkError result as a transport failure.
     */
    class OfflineException : IOException("Device is offline")

    override suspend fun silentLogin(): AuthResult {
        return loginMutex.withLock {
            executeSilentLogin()
        }
    }

    private suspend fun executeSilentLogin(): AuthResult {
        val savedSession = sessionRepository.getSavedSession()
            ?: return AuthResult.NoSavedSession

        // When offline, the saved session is published as Authenticated without server
        // confirmation. NetworkError is still returned so callers know the session was not
        // verified.
        if (!networkMonitor.isOnline()) {
            restoreLocalSession(savedSession)
            return AuthResult.NetworkError(OfflineException())
        }

        // This when is used as an expression without an else branch, so adding a LoginType value
        // forces a new branch here.
        val result = when (savedSession.loginType) {
            LoginType.STANDARD -> silentLoginStandard(savedSession)
            LoginType.GOOGLE -> silentLoginSocial(savedSession, LoginType.GOOGLE)
            LoginType.FACEBOOK -> silentLoginSocial(savedSession, LoginType.FACEBOOK)
        }

        // A network failure during the remote renewal also restores the local session, so a flaky
        // connection does not sign the user out.
        if (result is AuthResult.NetworkError) {
            restoreLocalSession(savedSession)
        }
        return result
    }

    /**
     * Rebuilds the session from the saved fields plus the cached profile and publishes it as
     * Authenticated, without contacting the server.
     */
    private suspend fun restoreLocalSession(savedSession: SavedSession) {
        val session = AuthSession(
            userId = savedSession.userId,
            email = savedSession.email,
            sessionId = savedSession.sessionId,
            loginType = savedSession.loginType,
            user = sessionRepository.getUserData()
        )

        authStateHolder.updateState(AuthState.Authenticated(session))
    }

    /**
     * Clears the persisted session and updates the auth state to Anonymous,
     * unless the failure is a network error and clearing is not forced.
     */
    private suspend fun handleSilentLoginFailure(
        error: Throwable? = null,
        clearSession: Boolean = false
    ): AuthResult {
        val isNetworkError = error is RunaException.NetworkError

        // With clearSession true, for example a missing password, the session is cleared and the
        // result is SessionExpired. A RunaException.NetworkError with clearSession false keeps the
        // session and returns NetworkError.
        if (clearSession || !isNetworkError) {
            sessionRepository.clearSession()
            authStateHolder.updateState(AuthState.Anonymous)
        }

        // Every error that is not a network error, including a null error, reports SessionExpired,
        // even if the server actually rejected the credentials.
        return if (error is RunaException.NetworkError) {
            AuthResult.NetworkError(error)
        } else {
            AuthResult.SessionExpired
        }
    }

    private suspend fun silentLoginStandard(savedSession: SavedSession): AuthResult {
        // Standard renewal replays the saved password. If none was stored, the session is cleared
        // at once because it cannot be renewed.
        val password = savedSession.password
            ?: return handleSilentLoginFailure(null, clearSession = true)

        // A success goes through the normal login path, so the session, profile and cookies are
        // refreshed and saved again. Any failure that is not a network error clears the saved
        // session.
        return runaApi.login(savedSession.email, password).fold(
            onSuccess = { response ->
                handleLoginResponse(
                    response = response,
                    email = savedSession.email,
                    password = password,
                    loginType = LoginType.STANDARD
                )
            },
            onFailure = { error ->
                handleSilentLoginFailure(error, clearSession = false)
            }
        )
    }

    private suspend fun silentLoginSocial(
        savedSession: SavedSession,
        loginType: LoginType
    ): AuthResult {
        // A login type with no registered provider cannot be renewed, so the session is cleared.
        val authProvider = socialProviders[loginType]
            ?: return handleSilentLoginFailure(null, clearSession = true)

        // The provider supplies a fresh access token, which is exchanged with Runa. If the
        // provider gives no email, the saved email is used. A provider failure that is not a
        // RunaException.NetworkError clears the session, because clearSession defaults to false
        // but only network errors are spared.
        return authProvider.silentAuthenticate().fold(
            onSuccess = { socialResult ->
                runaApi.socialLogin(
                    oauthApplicationId = socialResult.oauthApplicationId,
                    oauthProviderId = socialResult.oauthProviderId,
                    accessToken = socialResult.accessToken
                ).fold(
                    onSuccess = { response ->
                        handleLoginResponse(
                            response = response,
                            email = socialResult.email ?: savedSession.email,
                            password = null,
                            loginType = loginType,
                            accessToken = socialResult.accessToken
                        )
                    },
                    onFailure = { error ->
                        handleSilentLoginFailure(error)
                    }
                )
            },
            onFailure = { error ->
                handleSilentLoginFailure(error)
            }
        )
    }

    override suspend fun validateSession(): AuthResult {
        // Unlike ensureValidSession, this runs without the lock and never falls back to a silent
        // login.
        val savedSession = sessionRepository.getSavedSession()
            ?: return AuthResult.NoSavedSession

        return executeValidateSession(savedSession)
    }

    override suspend fun ensureValidSession(
        triggerSubscriptionRefreshOnValidSession: Boolean
    ): AuthResult {
        return loginMutex.withLock {
            val savedSession = sessionRepository.getSavedSession()
                ?: return@withLock AuthResult.NoSavedSession

            // Each branch keeps the user signed in locally except the expired and
            // invalid-credential cases. Those try a full silent login before giving up.
            when (val validationResult = executeValidateSession(savedSession)) {
                is AuthResult.Success -> {
                    if (triggerSubscriptionRefreshOnValidSession) {
                        // Fire-and-forget: the refresh is launched on appScope and this call
                        // returns without waiting for it.
                        triggerSubscriptionCheck(validationResult.session)
                    }
                    validationResult
                }
                is AuthResult.NetworkError -> {
                    restoreLocalSession(savedSession)
                    validationResult
                }
                AuthResult.SessionExpired,
                AuthResult.InvalidCredentials -> refreshInvalidSession()
                else -> {
                    restoreLocalSession(savedSession)
                    validationResult
                }
            }
        }
    }

    private suspend fun executeValidateSession(savedSession: SavedSession): AuthResult {
        // Only the success or failure of the hello2 call matters; its response body is not read.
        // On success the state is republished from the saved values and the cached profile.
        return runaApi.hello2(savedSession.sessionId).fold(
            onSuccess = { response ->
                val session = AuthSession(
                    userId = savedSession.userId,
                    email = savedSession.email,
                    sessionId = savedSession.sessionId,
                    loginType = savedSession.loginType,
                    user = sessionRepository.getUserData()
                )
                authStateHolder.updateState(AuthState.Authenticated(session))
                AuthResult.Success(session)
            },
            onFailure = { error ->
                handleValidateSessionFailure(error)
            }
        )
    }

    private suspend fun handleValidateSessionFailure(error: Throwable): AuthResult {
        // A LogoutRequired error wipes all local auth data before the error is mapped to a result.
        if (error is RunaException.LogoutRequired) {
            forceLocalLogout()
        }

        return mapThrowableToAuthResult(error)
    }

    private suspend fun refreshInvalidSession(): AuthResult {
        // Checked again because the failed validation may already have forced a logout and cleared
        // the saved session.
        if (sessionRepository.getSavedSession() == null) {
            return AuthResult.SessionExpired
        }

        val silentLoginResult = executeSilentLogin()
        // Only Success and NetworkError are kept. Any other outcome, such as
        // PrivacyConsentRequired or Error, forces a local logout and is reported as
        // SessionExpired.
        return when (silentLoginResult) {
            is AuthResult.Success,
            is AuthResult.NetworkError -> silentLoginResult
            else -> {
                forceLocalLogout()
                AuthResult.SessionExpired
            }
        }
    }

    override suspend fun logout(): Result<Unit> {
        return loginMutex.withLock {
            executeLogout()
        }
    }

    private suspend fun executeLogout(): Result<Unit> {
        val session = sessionRepository.getSavedSession()

        if (session != null) {
            // Remote logout is best effort: the local cleanup below always runs.
            coroutineScope {
                runCatching { runaApi.logout(session.sessionId) }
            }
        }

        forceLocalLogout()
        // The result is always success, even if the remote logout failed or there was no saved
        // session.
        return Result.success(Unit)
    }

    private suspend fun forceLocalLogout() {

        // Steps run in this order:
        //  1. Clear the local session and the subscription state.
        //  2. Clear the WebView cookies.
        //  3. Clear the system CookieManager.
        //  4. Update the state to [AuthState.Anonymous].
        //  5. Trigger the anonymous subscription check after the state update.
        sessionRepository.clearSession()
        subscriptionRepository.clearSubscriptionState()

        // This call is not wrapped, so an exception here propagates and skips the system cookie
        // clear, the state update and the anonymous check.
        webViewCookieRepository.clearCookies()
        // A failure to clear system cookies is only logged, so the user still ends up Anonymous.
        runCatching { systemCookieCleaner.clearAll() }
            .onFailure { throwable ->
                Log.e(TAG, "Failed to clear system CookieManager on logout", throwable)
            }

        authStateHolder.updateState(AuthState.Anonymous)
        // Runs after Anonymous is published and does not suspend, so logout returns before the
        // check completes.
        triggerAnonymousSubscriptionCheck()
    }

    private fun triggerAnonymousSubscriptionCheck() {
        // Launched on appScope so the check outlives the caller and does not hold the login lock.
        appScope.launch {
            if (!networkMonitor.isOnline()) {
                Log.d(TAG, "Skipping anonymous subscription check: offline")
                return@launch
            }

            try {
                val deviceId = deviceIdProvider.getDeviceId()
                withTimeoutOrNull(SUBSCRIPTION_CHECK_TIMEOUT_MS) {
                    // The device id is passed as both the first and third argument, with no
                    // session id. A timeout makes withTimeoutOrNull return null, and that is
                    // logged.
                    subscriptionRepository.refreshSubscription(deviceId, null, deviceId, null)
                } ?: Log.w(TAG, "Anonymous subscription check timed out after logout")
            } catch (e: Exception) {
                Log.e(TAG, "Anonymous subscription check failed after logout", e)
            }
        }
    }

    override suspend fun getUserProfile(): Result<AuthUser> {
        // Refreshes the cached profile for the saved session. The in-memory auth state is not
        // updated.
        val session = sessionRepository.getSavedSession()
            ?: return Result.failure(IllegalStateException("No active session"))

        return fetchAndPersistUserData(session.sessionId)
    }

    override suspend fun acceptPrivacyConsent(
        sessionId: String,
        getUserDataUrl: String,
        subscribeAndUpdateUrl: String,
        email: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean
    ): Result<Unit> {
        return loginMutex.withLock {
            // The user data comes from the caller's URL and session. Any failure returns from the
            // locked block at once, before the update call is made.
            val userData = runaApi.getUserData(getUserDataUrl, sessionId)
                .getOrElse { return@withLock Result.failure(it) }
            // Sends the fetched user record with the new privacy flags. A successful response is
            // reduced to Unit, and the session and auth state stay unchanged.
            return@withLock runaApi.subscribeAndUpdateUserData(
                url = subscribeAndUpdateUrl,
                email = email,
                userData = userData.user,
                privacyData = Privacy(privacyOthers, privacyRcs, privacyTracking),
                sessionId = sessionId
            ).map { }
        }
    }

    private suspend fun handleLoginResponse(
        response: LoginResponse,
        email: String,
        password: String?,
        loginType: LoginType,
        accessToken: String? = null
    ): AuthResult {
        // The order of checks matters. For example, status 1 with code "5.3" asks for consent.
        // Status 1 with another code becomes an Error carrying the server description, or "Login
        // failed" when there is none. Status 0 is treated as a success.
        return when {
            isPrivacyConsentRequired(response) ->
                AuthMapper.mapToPrivacyConsentRequired(response)

            // In this path only the email is carried along, with no access token.
            isSocialNeedSignin(response) ->
                AuthResult.SocialRegistrationRequired(email = email)

            response.status != STATUS_SUCCESS ->
                mapLoginErrorResponse(response)

            else ->
                handleLoginSuccess(response, email, password, loginType, accessToken)
        }
    }

    private fun isPrivacyConsentRequired(response: LoginResponse): Boolean =
        response.status == STATUS_ERROR &&
                response.error?.findErrorCode() == "5.3"

    private fun isSocialNeedSignin(response: LoginResponse): Boolean =
        response.error?.findErrorCode()?.contains("SOCIAL_NEED_SIGNIN") == true

    private fun mapLoginErrorResponse(response: LoginResponse): AuthResult =
        AuthResult.Error(response.error?.errorDescription ?: "Login failed")

    /**
     * Determines the [LoginType] from the provider ID by matching against the
     * injected [AuthConfig].
     */
    private fun determineLoginType(oauthProviderId: String): LoginType =
        when (oauthProviderId) {
            // The branches are compared in order with values read from the config at run time, so
            // if both ids were equal, Google would win.
            authConfig.googleOAuthProviderId -> LoginType.GOOGLE
            authConfig.facebookOAuthProviderId -> LoginType.FACEBOOK
            else -> throw IllegalArgumentException("Unknown OAuth provider: $oauthProviderId")
        }

    /**
     * Handles a successful login response by persisting the session,
     * notifying state holders, and triggering subscription validation.
     *
     * The auth state is updated before the subscription check is triggered.
     */
    private suspend fun handleLoginSuccess(
        response: LoginResponse,
        email: String,
        password: String?,
        loginType: LoginType,
        accessToken: String? = null
    ): AuthResult {
        // The mapping takes the session id and user id from the response, while the email and
        // login type come from the caller.
        val session = AuthMapper.mapLoginResponseToSession(
            response = response,
            email = email,
            loginType = loginType
        )

        // The session is saved before the profile fetch, so it persists even when the profile
        // cannot be loaded. In that case user is left null.
        persistSession(session, password, accessToken)

        // Fetch user profile to ensure it's available for consumers
        val enrichedSession = session.copy(
            user = fetchAndPersistUserData(session.sessionId).getOrNull()
        )

        // Old subscriptions are dropped before the new Authenticated state is published and before
        // the fresh refresh is launched.
        subscriptionRepository.clearLastSubscriptions()
        authStateHolder.updateState(AuthState.Authenticated(enrichedSession))

        // Launched, not awaited, so the login result does not wait for the subscription check.
        triggerSubscriptionCheck(enrichedSession)

        // Fetch WebView cookies after login
        runCatching {
            // A cookie fetch failure is only logged; the login still returns Success.
            webViewCookieRepository.fetchAndPersistCookies(
                userId = enrichedSession.userId,
                sessionId = enrichedSession.sessionId
            )
        }.onFailure { throwable ->
            Log.e(TAG, "WebView cookie fetch failed after login", throwable)
        }

        return AuthResult.Success(enrichedSession)
    }

    private fun triggerSubscriptionCheck(session: AuthSession) {
        // This reads the deviceId property, while the anonymous check calls getDeviceId(). Both
        // runs are bounded by the same timeout.
        appScope.launch {
            try {
                withTimeoutOrNull(SUBSCRIPTION_CHECK_TIMEOUT_MS) {
                    subscriptionRepository.refreshSubscription(session.userId, session.sessionId, deviceIdProvider.deviceId, null)
                } ?: Log.w(TAG, "Subscription check timed out after login")
            } catch (e: Exception) {
                Log.e(TAG, "Subscription check failed after login", e)
            }
        }
    }

    private suspend fun persistSession(
        session: AuthSession,
        password: String?,
        accessToken: String?
    ) {
        // Standard logins store the password and no token, while social logins store the token and
        // no password. Silent login later relies on these fields.
        sessionRepository.saveSession(
            sessionId = session.sessionId,
            userId = session.userId,
            email = session.email,
            loginType = session.loginType,
            password = password,
            accessToken = accessToken
        )
    }

    private suspend fun fetchAndPersistUserData(sessionId: String): Result<AuthUser> {
        // The URL is always null here. The return inside onSuccess leaves the whole function,
        // since fold is inline, so an empty mapping saves nothing and yields a failure.
        return runaApi.getUserData(null, sessionId).fold(
            onSuccess = { response ->
                val authUser = AuthMapper.mapGetUserDataToAuthUser(response)
                    ?: return Result.failure(IllegalStateException("User data missing in response"))

                sessionRepository.saveUserData(authUser)
                Result.success(authUser)
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Runa errors are classified by AuthMapper. Any other throwable becomes a generic Error with
     * its message, or "Unknown error" when the message is null.
     */
    private fun mapThrowableToAuthResult(error: Throwable): AuthResult =
        when (error) {
            is RunaException -> AuthMapper.mapRunaExceptionToAuthResult(error)
            else -> AuthResult.Error(error.message ?: "Unknown error")
        }
}
