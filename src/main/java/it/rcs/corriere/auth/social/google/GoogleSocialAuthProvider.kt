package it.rcs.corriere.auth.social.google

import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes

import it.rcs.corriere.core.domain.auth.exception.SocialAuthFailureCarrier
import it.rcs.corriere.core.domain.auth.exception.UserCancellationException
import it.rcs.corriere.core.domain.auth.model.AuthConfig
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.model.SocialAuthFailureReason
import it.rcs.corriere.core.domain.auth.model.SocialAuthResult
import it.rcs.corriere.core.domain.auth.repository.SocialAuthProvider

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.tasks.await

/**
 * Google Sign-In implementation of [SocialAuthProvider].
 *
 * The interactive flow emits the sign-in [Intent] on [signInIntents]; the UI
 * launches it and passes the returned data to [handleSignInResult], which
 * completes the pending [authenticate] call.
 *
 * The client is configured with `requestIdToken(AuthConfig.googleOAuthApplicationId)`
 * and `requestEmail()`, and the account's `idToken` is returned as the access token.
 */
class GoogleSocialAuthProvider(
    private val context: Context,
    private val authConfig: AuthConfig,
    private val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance(),
) : SocialAuthProvider {

    override val providerType: LoginType = LoginType.GOOGLE

    private val googleSignInClient: GoogleSignInClient

    /**
     * With replay 0, an emit while nothing collects is dropped, and authenticate() then waits
     * until handleSignInResult or a later call completes it. The one extra slot lets emit return
     * without waiting on a slow collector.
     */
    private val _signInIntents = MutableSharedFlow<Intent>(replay = 0, extraBufferCapacity = 1)
    val signInIntents: SharedFlow<Intent> = _signInIntents.asSharedFlow()

    /**
     * Deferred of the interactive sign-in in flight. All reads and writes
     * must hold [pendingResultLock].
     */
    private var pendingResult: CompletableDeferred<Result<SocialAuthResult>>? = null
    private val pendingResultLock = Any()

    init {
        // Without requestIdToken the account's idToken is null and toSocialAuthResult fails with
        // GENERIC.
        val requestEmail = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(authConfig.googleOAuthApplicationId)
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(context, requestEmail)
    }

    /**
     * Runs the interactive Google Sign-In flow.
     *
     * If Play Services are not available, returns [ProviderFailureException]
     * with [SocialAuthFailureReason.NO_PLAY_SERVICES] before emitting any
     * intent.
     */
    override suspend fun authenticate(): Result<SocialAuthResult> {
        val availability = googleApiAvailability.isGooglePlayServicesAvailable(context)
        // Any code other than SUCCESS, including ones the user could resolve by updating, fails
        // here before pendingResult is touched, so an in-flight sign-in is left waiting.
        if (availability != ConnectionResult.SUCCESS) {
            Log.w(TAG, "Play Services unavailable: code=$availability")
            return Result.failure(
                ProviderFailureException(
                    failureReason = SocialAuthFailureReason.NO_PLAY_SERVICES,
                    message = "Google Play Services unavailable (code=$availability)",
                ),
            )
        }
        val deferred = CompletableDeferred<Result<SocialAuthResult>>()
        synchronized(pendingResultLock) {
            // Fail any earlier in-flight request so its caller doesn't wait forever.
            val previous = pendingResult
            if (previous != null) {
                Log.w(TAG, "Superseding in-flight sign-in: a new authenticate() call replaced the previous deferred")
                // The superseded caller sees an IllegalStateException, not a
                // SignInCancelledException, so it is not treated as a user cancel.
                previous.complete(
                    Result.failure(
                        IllegalStateException("Sign-in superseded by new request"),
                    ),
                )
            }
            // This is set before the intent is emitted so that a result delivered quickly to
            // handleSignInResult finds this deferred rather than null.
            pendingResult = deferred
        }
        _signInIntents.emit(googleSignInClient.getSignInIntent())
        // If the caller's coroutine is cancelled here, pendingResult keeps this deferred until the
        // next authenticate() or handleSignInResult replaces or clears it.
        return deferred.await()
    }

    /**
     * Completes the deferred started by [authenticate] with the result
     * of the sign-in Intent. Does nothing if no sign-in is in flight.
     */
    fun handleSignInResult(data: Intent?) {
        // Reading and clearing in one locked step means each result completes at most one
        // deferred; a repeated delivery finds null and returns.
        val pending = synchronized(pendingResultLock) {
            pendingResult.also { pendingResult = null }
        } ?: return
        // Completed outside the lock; complete() on a deferred that already finished has no
        // effect.
        pending.complete(parseSignInData(data))
    }

    /**
     * Silent sign-in: returns the current account without prompting.
     * Any failure is logged and returned as `Result.failure`.
     */
    override suspend fun silentAuthenticate(): Result<SocialAuthResult> {
        val account = runCatching { googleSignInClient.silentSignIn().await() }
            .onFailure { Log.w(TAG, "Silent Google sign-in failed", it) }
        return account.fold(
            onSuccess = { it.toSocialAuthResult() },
            onFailure = { Result.failure(it) },
        )
    }

    override suspend fun getCurrentToken(): Result<String> {
        // Each call runs a fresh silent sign-in and yields the idToken, not an OAuth access token.
        return silentAuthenticate().map { it.accessToken }
    }

    /**
     * Signs the user out of Google Sign-In. Failures are logged
     * (`Log.w(TAG, ...)`) and returned as `Result.failure`.
     */
    override suspend fun signOut(): Result<Unit> {
        // The explicit Unit type makes the block return Unit rather than the task's Void result.
        return runCatching<Unit> { googleSignInClient.signOut().await() }
            .onFailure { Log.w(TAG, "Google signOut() failed", it) }
    }

    private fun parseSignInData(data: Intent?): Result<SocialAuthResult> {
        // A null Intent is reported as a user cancel, the same as status 12501.
        if (data == null) return Result.failure(SignInCancelledException())

        return try {
            // getResult throws ApiException for a failed task; any other exception is not caught
            // here and reaches handleSignInResult's caller.
            val account: GoogleSignInAccount = GoogleSignIn.getSignedInAccountFromIntent(data)
                .getResult(ApiException::class.java)
            account.toSocialAuthResult()
        } catch (e: ApiException) {
            val statusCode = e.statusCode
            Log.w(TAG, "Google sign-in failed (statusCode=$statusCode)", e)
            Result.failure(classifyApiException(e))
        }
    }

    /**
     * Maps an [ApiException] by its status code:
     *  - `SIGN_IN_CANCELLED` (12501) -> [SignInCancelledException]
     *  - `SIGN_IN_REQUIRED` (4) -> [SocialAuthFailureReason.NO_ACCOUNT]
     *  - anything else -> [SocialAuthFailureReason.GENERIC]
     */
    private fun classifyApiException(error: ApiException): Throwable {
        return when (error.statusCode) {
            // A cancel maps to an exception without a failureReason, so callers can tell it apart
            // through UserCancellationException.
            GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> SignInCancelledException()
            CommonStatusCodes.SIGN_IN_REQUIRED -> ProviderFailureException(
                failureReason = SocialAuthFailureReason.NO_ACCOUNT,
                message = "No Google account configured (statusCode=${error.statusCode})",
                cause = error,
            )
            else -> ProviderFailureException(
                failureReason = SocialAuthFailureReason.GENERIC,
                message = "Google sign-in failed (statusCode=${error.statusCode})",
                cause = error,
            )
        }
    }

    private fun GoogleSignInAccount.toSocialAuthResult(): Result<SocialAuthResult> {
        val token = idToken
        if (token == null) {
            Log.w(TAG, "Google sign-in id token missing — Web Client ID misconfigured?")
            return Result.failure(
                ProviderFailureException(
                    failureReason = SocialAuthFailureReason.GENERIC,
                    message =
                        "GoogleSignInAccount.idToken is null — Web Client ID misconfigured? " +
                            "verify AuthConfig.googleOAuthApplicationId points to the Web Client " +
                            "id and that requestIdToken() is called in GoogleSignInOptions.Builder " +
                            "before build()",
                ),
            )
        }
        // `idToken` itself is deliberately not logged — it's a bearer token.
        Log.d(TAG, "Google sign-in success: tokenLength=${token.length}, hasEmail=${email != null}")
        // Arguments are positional: token, email (may be null), application id, then provider id.
        return Result.success(
            SocialAuthResult(
                token,
                email,
                authConfig.googleOAuthApplicationId,
                authConfig.googleOAuthProviderId,
            ),
        )
    }

    /**
     * Thrown when the user dismissed the Google Sign-In Intent.
     * Implements [UserCancellationException] so a user-initiated cancel
     * can be told apart from a real failure.
     */
    class SignInCancelledException :
        Exception("Google sign-in cancelled by user"),
        UserCancellationException

    /**
     * Non-cancellation Google sign-in failure carrying a structured reason
     * via [SocialAuthFailureCarrier].
     */
    class ProviderFailureException(
        override val failureReason: SocialAuthFailureReason,
        message: String,
        cause: Throwable? = null,
    ) : Exception(message, cause), SocialAuthFailureCarrier

    private companion object {
        const val TAG = "GoogleSocialAuth"
    }
}
