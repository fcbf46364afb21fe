/*
 * Wraps the RunaApi calls, which return Kotlin Result values, in methods that report through
 * callbacks. Each public method launches one coroutine in the shared scope, folds the Result, and
 * sends success to onSuccess and each failure to a private dispatcher that maps RunaException
 * subtypes to specific callbacks. The default scope combines a SupervisorJob with
 * Dispatchers.Main, so one failed call does not cancel the others and callbacks resume on the main
 * thread. After destroy cancels the scope, calls still launch, but their bodies never start and no
 * callback fires.
 */
package it.rcs.corriere.core.runa.compat

import it.rcs.corriere.core.runa.api.RunaApi
import it.rcs.corriere.core.runa.error.RunaException
import it.rcs.corriere.core.runa.model.ActivateAccountResponse
import it.rcs.corriere.core.runa.model.ActivationOptions
import it.rcs.corriere.core.runa.model.ErrorResponse
import it.rcs.corriere.core.runa.model.GetUserDataResponse
import it.rcs.corriere.core.runa.model.HelloUserLoggedResponse
import it.rcs.corriere.core.runa.model.LoginResponse
import it.rcs.corriere.core.runa.model.Privacy
import it.rcs.corriere.core.runa.model.SigninResponse
import it.rcs.corriere.core.runa.model.StatusResponse
import it.rcs.corriere.core.runa.model.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * Adapter a callback sopra [RunaApi].
 *
 * Ogni chiamata del core [RunaApi] viene lanciata nello scope dell'istanza e il
 * risultato viene distribuito ai parametri di callback.
 * Dopo [destroy] lo scope è cancellato e l'istanza non va più usata.
 */
class RCSRunaCompat(
    private val runaApi: RunaApi,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) {

    // ── hello2 ───────────────────────────────────────────────────────────────

    fun hello2Request(
        sessionId: String,
        onSuccess: (HelloUserLoggedResponse) -> Unit,
        onFailure: (String?) -> Unit,
        onUpdateSessionId: (String) -> Unit,
        onSilentLoginRequired: () -> Unit,
        onLogoutRequired: () -> Unit
    ) {
        // The launched Job is not returned, so a single request cannot be cancelled on its own;
        // only destroy stops it.
        scope.launch {
            // Token errors go to the session callbacks: for example, TokenNotValid with a
            // refreshUrl calls onUpdateSessionId(refreshUrl), and TokenNotValid without one calls
            // onSilentLoginRequired.
            runaApi.hello2(sessionId).fold(
                onSuccess = { response -> onSuccess(response) },
                onFailure = { error -> dispatchHello2Error(error, onFailure, onUpdateSessionId, onSilentLoginRequired, onLogoutRequired) }
            )
        }
    }

    // ── login ────────────────────────────────────────────────────────────────

    /**
     * - `onMissingParams` viene invocato se `email` o `password` sono null/vuote
     *   (senza lanciare la coroutine).
     * - `onError` riceve l'[ErrorResponse] di una [RunaException.ApiError].
     * - `onFailure` viene invocato per qualunque altro errore.
     */
    fun login(
        email: String? = null,
        password: String? = null,
        onSuccess: (LoginResponse) -> Unit,
        onError: (ErrorResponse) -> Unit,
        onFailure: () -> Unit,
        onMissingParams: () -> Unit
    ) {
        // The guard runs synchronously on the caller's thread, so onMissingParams fires before
        // login returns and no request is sent; an empty string counts as missing just like null.
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) {
            onMissingParams()
            return
        }
        scope.launch {
            // After the guard, smart casts make email and password non-null String here.
            runaApi.login(email, password).fold(
                onSuccess = { response -> onSuccess(response) },
                onFailure = { error -> dispatchLoginError(error, onError, onFailure, onMissingParams) }
            )
        }
    }

    // ── socialLogin ──────────────────────────────────────────────────────────

    fun socialLogin(
        url: String? = null,
        oauthApplicationId: String,
        oauthProviderId: String,
        accessToken: String,
        onSuccess: (LoginResponse) -> Unit,
        onError: (ErrorResponse) -> Unit,
        onFailure: () -> Unit
    ) {
        scope.launch {
            // The argument order differs from this method's parameters: url, which is optional and
            // defaults to null, is passed last.
            runaApi.socialLogin(oauthApplicationId, oauthProviderId, accessToken, url).fold(
                onSuccess = { response -> onSuccess(response) },
                onFailure = { error -> dispatchApiOrFailure(error, onError, onFailure) }
            )
        }
    }

    // ── passwordRecovery ─────────────────────────────────────────────────────

    fun passwordRecovery(
        email: String,
        onSuccess: () -> Unit,
        onError: (ErrorResponse) -> Unit,
        onFailure: () -> Unit
    ) {
        scope.launch {
            // The API's success value is discarded; the caller only learns that the request
            // succeeded.
            runaApi.passwordRecovery(email).fold(
                onSuccess = { onSuccess() },
                onFailure = { error -> dispatchApiOrFailure(error, onError, onFailure) }
            )
        }
    }

    // ── signin ───────────────────────────────────────────────────────────────

    fun signin(
        email: String,
        password: String,
        userType: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean,
        activationOptions: ActivationOptions?,
        onSuccess: (String?, SigninResponse) -> Unit,
        onError: (ErrorResponse) -> Unit,
        onFailure: () -> Unit
    ) {
        scope.launch {
            // The first argument to onSuccess is always null here; only the SigninResponse carries
            // data.
            runaApi.signin(email, password, userType, privacyOthers, privacyRcs, privacyTracking, activationOptions).fold(
                onSuccess = { response -> onSuccess(null, response) },
                onFailure = { error -> dispatchApiOrFailure(error, onError, onFailure) }
            )
        }
    }

    // ── activateAccount ──────────────────────────────────────────────────────

    /**
     * In caso di errore `onError` viene invocato sempre con `null`.
     */
    fun activateAccount(
        token: String,
        url: String,
        onSuccess: (ActivateAccountResponse) -> Unit,
        onError: (ResponseBody?) -> Unit,
        onFailure: () -> Unit
    ) {
        scope.launch {
            // Every failure, whatever its type, becomes onError(null), and onFailure is never
            // called by this method.
            runaApi.activateAccount(token, url).fold(
                onSuccess = { response -> onSuccess(response) },
                onFailure = { onError(null) }
            )
        }
    }

    // ── getUserData ──────────────────────────────────────────────────────────

    fun getUserData(
        url: String?,
        sessionId: String?,
        onSuccess: (GetUserDataResponse) -> Unit,
        onError: (ResponseBody?) -> Unit,
        onFailure: (String?) -> Unit,
        onUpdateSessionId: (String) -> Unit,
        onSilentLoginRequired: () -> Unit
    ) {
        scope.launch {
            // A null sessionId is sent as an empty string instead of being rejected.
            runaApi.getUserData(url, sessionId.orEmpty()).fold(
                onSuccess = { response -> onSuccess(response) },
                onFailure = { error -> dispatchGetUserDataError(error, onError, onFailure, onUpdateSessionId, onSilentLoginRequired) }
            )
        }
    }

    // ── subscribeAndUpdateUserData ───────────────────────────────────────────

    fun subscribeAndUpdateUserData(
        url: String?,
        email: String?,
        userData: UserData?,
        privacyData: Privacy?,
        sessionId: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
        onFailure: () -> Unit
    ) {
        scope.launch {
            // Every failure, including ApiError, goes to the no-argument onError; onFailure is
            // never called.
            runaApi.subscribeAndUpdateUserData(url, email, userData, privacyData, sessionId).fold(
                onSuccess = { onSuccess() },
                onFailure = { onError() }
            )
        }
    }

    // ── logout ──────────────────────────────────────────────────────────────

    fun logout(
        sessionId: String,
        onSuccess: (StatusResponse) -> Unit,
        onFailure: (String?) -> Unit,
        onUpdateSessionId: (String) -> Unit,
        onSilentLoginRequired: () -> Unit
    ) {
        scope.launch {
            // Reusing the hello2 mapping means token and session errors during logout still ask
            // the caller for a session update or a silent login.
            runaApi.logout(sessionId).fold(
                onSuccess = { response -> onSuccess(response) },
                // Un LogoutRequired durante il logout viene ignorato.
                onFailure = { error -> dispatchHello2Error(error, onFailure, onUpdateSessionId, onSilentLoginRequired, {}) }
            )
        }
    }

    // ── destroy ──────────────────────────────────────────────────────────────

    fun destroy() {
        // Coroutines still in flight are cancelled and their pending callbacks never run. An
        // injected scope is cancelled as well, which ends any other work running in it.
        scope.cancel()
    }

    // ── dispatch helpers interni ─────────────────────────────────────────────

    private fun dispatchHello2Error(
        error: Throwable,
        onFailure: (String?) -> Unit,
        onUpdateSessionId: (String) -> Unit,
        onSilentLoginRequired: () -> Unit,
        onLogoutRequired: () -> Unit
    ) {
        // Each failure reaches exactly one callback; SessionExpired and SilentLoginRequired both
        // end in onSilentLoginRequired.
        when (error) {
            is RunaException.TokenNotValid -> {
                val refreshUrl = error.refreshUrl
                // refreshUrl is copied to a local val so that the null check smart-casts it; the
                // value handed to onUpdateSessionId is this refresh URL carried by the exception.
                if (refreshUrl != null) {
                    onUpdateSessionId(refreshUrl)
                } else {
                    onSilentLoginRequired()
                }
            }
            is RunaException.SessionExpired -> onSilentLoginRequired()
            is RunaException.SilentLoginRequired -> onSilentLoginRequired()
            is RunaException.LogoutRequired -> onLogoutRequired()
            // Gli altri errori finiscono su onFailure.
            else -> onFailure(error.message)
        }
    }

    /**
     * Used only by login, this dispatcher sends the ErrorResponse of an ApiError to onError and
     * everything else to the no-argument onFailure.
     */
    private fun dispatchLoginError(
        error: Throwable,
        onError: (ErrorResponse) -> Unit,
        onFailure: () -> Unit,
        onMissingParams: () -> Unit
    ) {
        when (error) {
            // RunaException.MissingParams non dovrebbe arrivare qui perché il guard
            // controlla prima di lanciare la coroutine, ma lo gestiamo ugualmente.
            is RunaException.MissingParams -> onMissingParams()
            // ApiError contiene l'ErrorResponse.
            is RunaException.ApiError -> onError(error.error)
            // Tutti gli altri errori → onFailure.
            else -> onFailure()
        }
    }

    /**
     * Shared by socialLogin, passwordRecovery and signin. Any throwable other than ApiError,
     * including other RunaException subtypes such as TokenNotValid, ends in onFailure with no
     * detail.
     */
    private fun dispatchApiOrFailure(
        error: Throwable,
        onError: (ErrorResponse) -> Unit,
        onFailure: () -> Unit
    ) {
        when (error) {
            is RunaException.ApiError -> onError(error.error)
            else -> onFailure()
        }
    }

    /**
     * This mapping matches dispatchHello2Error except for LogoutRequired, which here falls through
     * to onFailure. onError is accepted but never called, so API errors also reach onFailure as
     * message strings.
     */
    private fun dispatchGetUserDataError(
        error: Throwable,
        onError: (ResponseBody?) -> Unit,
        onFailure: (String?) -> Unit,
        onUpdateSessionId: (String) -> Unit,
        onSilentLoginRequired: () -> Unit
    ) {
        // error.message may be null, in which case onFailure receives null.
        when (error) {
            is RunaException.TokenNotValid -> {
                val refreshUrl = error.refreshUrl
                if (refreshUrl != null) {
                    onUpdateSessionId(refreshUrl)
                } else {
                    onSilentLoginRequired()
                }
            }
            is RunaException.SessionExpired -> onSilentLoginRequired()
            is RunaException.SilentLoginRequired -> onSilentLoginRequired()
            // Gli altri errori → onFailure.
            else -> onFailure(error.message)
        }
    }
}
