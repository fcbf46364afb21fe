/*
 * Runs the onboarding and authentication sheet flow: email login, registration, password reset,
 * consent collection and Google sign-in. The screen sends OnboardingAuthEvent values to onEvent.
 * Each one either edits the single OnboardingAuthState through updateState, or launches a
 * coroutine in viewModelScope that calls a use case and passes the AuthResult to a handler.
 * Handlers clear isSubmitting, move currentScreen and push one-shot OnboardingAuthEffect values
 * (dialogs, toasts, URLs, navigation) through sendEffect. When a login needs consent or a social
 * account needs signup, credentials, tokens and privacy session data are parked in state, and
 * submitProfile reads them back later. Analytics calls run alongside navigation and results, and
 * the onboarding ones are skipped when isStandalone is set.
 */
package it.rcs.corriere.feature.onboarding

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.tracking.BlueshiftScreenTracker
import it.rcs.corriere.core.domain.auth.exception.UserCancellationException
import it.rcs.corriere.core.domain.auth.model.AuthConfig
import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.EmailValidationResult
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.model.PasswordValidationResult
import it.rcs.corriere.core.domain.auth.model.SocialAuthFailureReason
import it.rcs.corriere.core.domain.auth.security.SecurePasswordGenerator
import it.rcs.corriere.core.domain.auth.usecase.AcceptPrivacyConsentUseCase
import it.rcs.corriere.core.domain.auth.usecase.LoginUseCase
import it.rcs.corriere.core.domain.auth.usecase.PasswordRecoveryUseCase
import it.rcs.corriere.core.domain.auth.usecase.RegisterUseCase
import it.rcs.corriere.core.domain.auth.usecase.SocialLoginUseCase
import it.rcs.corriere.core.domain.auth.usecase.SocialSignupUseCase
import it.rcs.corriere.core.domain.auth.usecase.ValidateEmailUseCase
import it.rcs.corriere.core.domain.auth.usecase.ValidatePasswordUseCase
import it.rcs.corriere.core.domain.onboarding.usecase.CompleteOnboardingUseCase
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.tracking.model.AuthMethod
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.model.toAuthMethod
import it.rcs.corriere.core.domain.tracking.onboarding.OnboardingTracking
import it.rcs.corriere.core.domain.tracking.usecase.TrackAuthTransitionUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import kotlinx.coroutines.launch

/**
 * The Context is used only to resolve string resources for error dialogs, toasts and inline field
 * errors. The view model starts from a default OnboardingAuthState until an Initialize event
 * replaces it.
 */
class OnboardingAuthViewModel(
    private val context: Context,
    private val completeOnboarding: CompleteOnboardingUseCase,
    private val loginUseCase: LoginUseCase,
    private val registerUseCase: RegisterUseCase,
    private val passwordRecoveryUseCase: PasswordRecoveryUseCase,
    private val acceptPrivacyConsentUseCase: AcceptPrivacyConsentUseCase,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validatePasswordUseCase: ValidatePasswordUseCase,
    private val socialLoginUseCase: SocialLoginUseCase,
    private val socialSignupUseCase: SocialSignupUseCase,
    private val getSubscriptionState: GetSubscriptionStateUseCase,
    private val authConfig: AuthConfig,
    private val trackEvent: TrackEventUseCase,
    private val trackAuthTransition: TrackAuthTransitionUseCase,
    private val blueshiftScreenTracker: BlueshiftScreenTracker,
) : BaseCorriereViewModel<OnboardingAuthState, OnboardingAuthEvent, OnboardingAuthEffect>(
    OnboardingAuthState(),
) {

    /**
     * Single entry point for UI events. Simple branches edit state in place. Submits and
     * navigation go through helpers that may launch coroutines. Every field-changed event also
     * clears that field's error, so a stale message disappears as soon as the user types.
     */
    @Suppress("LongMethod")
    override fun onEvent(event: OnboardingAuthEvent) {
        when (event) {
            // ─── Navigation ───────────────────────────────────────────────────
            is OnboardingAuthEvent.Initialize -> {
                // Initialize builds a brand-new state instead of copying, so any earlier form
                // input, pending credentials and isSubmitting flag are discarded.
                updateState {
                    // resetEmail takes prefillEmail only when the flow starts on ResetPassword.
                    // For example, start screen LoginForm with prefill "x" gives resetEmail "".
                    OnboardingAuthState(
                        currentScreen = event.startScreen,
                        isStandalone = event.isStandalone,
                        resetEmail = if (event.startScreen == AuthScreen.ResetPassword) event.prefillEmail else "",
                        exitResetFlowOnBack = event.exitResetFlowOnBack,
                    )
                }
                // The start screen is set directly rather than through navigateTo, because
                // navigateTo's ResetPassword branch would blank the prefilled resetEmail. Its page
                // view is therefore tracked here by hand.
                trackScreenPageView(event.startScreen)
            }
            OnboardingAuthEvent.OpenLoginIntro -> navigateTo(AuthScreen.LoginIntro)
            OnboardingAuthEvent.OpenRegisterIntro -> navigateTo(AuthScreen.RegisterIntro)
            OnboardingAuthEvent.OpenLoginForm -> {
                // The onboarding action is recorded before the state change. trackOnboardingAction
                // drops it when the flow is standalone.
                trackOnboardingAction("accedi")
                navigateTo(AuthScreen.LoginForm)
            }
            OnboardingAuthEvent.OpenRegisterForm -> navigateTo(AuthScreen.RegisterForm)
            OnboardingAuthEvent.OpenResetPassword -> {
                // Marks the reset flow as opened from the login form, so leaving it
                // returns to login.
                updateState { copy(resetPasswordFromLogin = true) }
                // navigateTo's ResetPassword branch leaves resetPasswordFromLogin untouched, so
                // the flag set just above survives. Only navigateTo(LoginForm) and the
                // ResetPassword dismissal reset it to false.
                navigateTo(AuthScreen.ResetPassword)
            }
            OnboardingAuthEvent.OpenChangePassword -> navigateTo(AuthScreen.ChangePassword)
            OnboardingAuthEvent.OpenCompleteProfile -> navigateTo(AuthScreen.CompleteProfile)
            // Where the sheet goes on dismiss depends on the current screen, the standalone flag
            // and the reset-flow flags. dismissSheet resolves this.
            OnboardingAuthEvent.DismissBottomSheet -> dismissSheet()

            // ─── Login ────────────────────────────────────────────────────────
            is OnboardingAuthEvent.LoginEmailChanged -> updateState {
                // Typing only stores the raw value. Validation of login fields waits until
                // SubmitLogin.
                copy(loginEmail = event.value, loginEmailError = null)
            }
            is OnboardingAuthEvent.LoginPasswordChanged -> updateState {
                copy(loginPassword = event.value, loginPasswordError = null)
            }
            OnboardingAuthEvent.SubmitLogin -> submitLogin()

            // ─── Register ─────────────────────────────────────────────────────
            is OnboardingAuthEvent.RegisterEmailChanged -> updateState {
                // Email validity is recomputed on every keystroke from the untrimmed value.
                // registerEmailAlreadyRegistered is cleared here, so a server-side conflict flag
                // lasts only until the email is edited.
                copy(
                    registerEmail = event.value,
                    registerEmailError = null,
                    registerEmailAlreadyRegistered = false,
                    isRegisterEmailValid = validateEmailUseCase(event.value) == EmailValidationResult.Valid,
                )
            }
            is OnboardingAuthEvent.RegisterPasswordChanged -> {
                // An empty field short-circuits to Blank, so no "required" error is shown while
                // the field is empty, yet the password still counts as invalid. For example,
                // typing "a" and deleting it gives error null and isRegisterPasswordValid false.
                val result = if (event.value.isNotEmpty()) validatePasswordUseCase(event.value) else PasswordValidationResult.Blank
                updateState {
                    copy(
                        registerPassword = event.value,
                        registerPasswordError = if (result == PasswordValidationResult.Blank) null else result.toErrorMessage(),
                        isRegisterPasswordValid = result == PasswordValidationResult.Valid,
                    )
                }
            }
            is OnboardingAuthEvent.ConfirmRegisterEmailChanged -> updateState {
                copy(confirmRegisterEmail = event.value, confirmRegisterEmailError = null)
            }
            OnboardingAuthEvent.SubmitRegister -> submitRegister()

            // ─── Reset Password ───────────────────────────────────────────────
            is OnboardingAuthEvent.ResetEmailChanged -> updateState {
                copy(resetEmail = event.value, resetEmailError = null)
            }
            OnboardingAuthEvent.SubmitResetEmail -> submitResetEmail()
            OnboardingAuthEvent.ReEnterResetEmailClicked -> reEnterResetEmail()

            // ─── Change Password ──────────────────────────────────────────────
            is OnboardingAuthEvent.NewPasswordChanged -> updateState {
                copy(newPassword = event.value, newPasswordError = null)
            }
            is OnboardingAuthEvent.ConfirmPasswordChanged -> updateState {
                copy(confirmPassword = event.value, confirmPasswordError = null)
            }
            OnboardingAuthEvent.SubmitChangePassword -> submitChangePassword()

            // ─── Complete Profile ─────────────────────────────────────────────
            is OnboardingAuthEvent.ToggleConsent1 -> updateState {
                // Consent toggles are only stored here. submitRegister and the three profile
                // submit paths read them when they call their use cases.
                copy(consent1Profiling = event.checked)
            }
            is OnboardingAuthEvent.ToggleConsent2 -> updateState {
                copy(consent2Promo = event.checked)
            }
            is OnboardingAuthEvent.ToggleConsent3 -> updateState {
                copy(consent3ThirdParty = event.checked)
            }
            is OnboardingAuthEvent.ToggleConsent4 -> updateState {
                copy(consent4Welcome = event.checked)
            }
            OnboardingAuthEvent.SubmitProfile -> submitProfile()

            // ─── Google ───────────────────────────────────────────────────────
            OnboardingAuthEvent.GoogleLoginClicked -> submitGoogleLogin()

            // ─── Placeholders ─────────────────────────────────────────────────
            OnboardingAuthEvent.FacebookLoginClicked -> emitSocialPlaceholder()
            OnboardingAuthEvent.SubscribeClicked -> {
                trackOnboardingAction("abbonati")
                navigateToPianoShowcase()
            }
            OnboardingAuthEvent.RestoreSubscriptionClicked -> {
                trackOnboardingAction("recupera-abbonamento")
                emitPlaceholder()
            }
            OnboardingAuthEvent.SkipClicked -> {
                trackOnboardingAction("chiudi")
                completeAndNavigateHome(resolved = false)
            }

            // ─── Privacy Policy ───────────────────────────────────────────────
            OnboardingAuthEvent.OpenPrivacyPolicy -> openPrivacyPolicy()
        }
    }

    // ─── Navigation helpers ───────────────────────────────────────────────────

    private fun navigateTo(screen: AuthScreen) {
        // Each form screen opens with empty fields and no errors. LoginForm also drops
        // resetPasswordFromLogin, and CompleteProfile unticks all four consents. Any other screen
        // (intros, CheckEmail screens, None) only changes currentScreen. The page view is tracked
        // after the state update.
        updateState {
            when (screen) {
                AuthScreen.LoginForm -> copy(
                    currentScreen = screen, loginEmail = "", loginPassword = "",
                    loginEmailError = null, loginPasswordError = null, resetPasswordFromLogin = false,
                )
                AuthScreen.RegisterForm -> copy(
                    currentScreen = screen, registerEmail = "", registerPassword = "",
                    confirmRegisterEmail = "", registerEmailError = null, registerEmailAlreadyRegistered = false,
                    registerPasswordError = null, confirmRegisterEmailError = null,
                    isRegisterEmailValid = false, isRegisterPasswordValid = false, registeredWithActiveSubscription = false,
                )
                AuthScreen.ResetPassword -> copy(
                    currentScreen = screen, resetEmail = "",
                    resetEmailError = null,
                )
                AuthScreen.ChangePassword -> copy(
                    currentScreen = screen, newPassword = "", confirmPassword = "",
                    newPasswordError = null, confirmPasswordError = null,
                )
                AuthScreen.CompleteProfile -> copy(
                    currentScreen = screen,
                    consent1Profiling = false, consent2Promo = false,
                    consent3ThirdParty = false, consent4Welcome = false,
                )
                else -> copy(currentScreen = screen)
            }
        }
        // Runs for every navigateTo call, so any screen reached through navigateTo is tracked.
        // Screens set by a direct state copy are not tracked.
        trackScreenPageView(screen)
    }

    /**
     * Only LoginForm, RegisterForm, ResetPassword and the two intro screens produce tracking.
     * LoginForm and RegisterForm are also reported to blueshiftScreenTracker, and all other
     * screens are ignored.
     */
    private fun trackScreenPageView(screen: AuthScreen) {
        when (screen) {
            AuthScreen.LoginForm -> {
                trackEvent(TrackingEvent.TrackingPage(pageName = PAGE_NAME_LOGIN))
                blueshiftScreenTracker.trackScreenView("Login")
            }
            AuthScreen.RegisterForm -> {
                trackEvent(TrackingEvent.TrackingPage(pageName = PAGE_NAME_REGISTRAZIONE))
                blueshiftScreenTracker.trackScreenView("Registrati")
            }
            // The reset page carries a section and a subsection extra as well as the page name.
            // The login and registration pages send only the page name.
            AuthScreen.ResetPassword -> trackEvent(
                TrackingEvent.TrackingPage(
                    pageName = PAGE_NAME_PWD_RECOVERY,
                    section = SECTION_LOGIN,
                    extras = mapOf(KEY_SUBSECTION to SUBSECTION_PWD_RECOVERY),
                ),
            )
            // Both intro screens share one onboarding page event, which is suppressed in
            // standalone mode.
            AuthScreen.LoginIntro, AuthScreen.RegisterIntro -> trackOnboardingInizio()
            else -> Unit
        }
    }

    /**
     * Builds the page name through OnboardingTracking.name and tags it with the onboarding
     * subsection. It returns early for standalone flows, so those never emit it.
     */
    private fun trackOnboardingInizio() {
        if (state.value.isStandalone) return
        trackEvent(
            TrackingEvent.TrackingPage(
                pageName = OnboardingTracking.name("inizio"),
                extras = mapOf(KEY_SUBSECTION to "onboarding"),
            ),
        )
    }

    /**
     * The segment string feeds both the event name and the action.name parameter through
     * OnboardingTracking. Callers pass fixed segments such as "accedi" or "chiudi".
     */
    private fun trackOnboardingAction(segment: String) {
        if (state.value.isStandalone) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = OnboardingTracking.name(segment),
                params = mapOf(
                    "action.name" to OnboardingTracking.actionName(segment),
                    KEY_SUBSECTION to "onboarding",
                ),
            ),
        )
    }

    /**
     * The checks run in a fixed order, and the first match wins. Example: a standalone flow on
     * ResetPassword opened from login returns to LoginForm, because that check comes before the
     * standalone one. A non-standalone flow on LoginForm falls through to clearing its fields and
     * emitting DismissedToAuthRoot.
     */
    private fun dismissSheet() {
        val current = state.value
        // The reset confirmation screen returns to login unless the caller asked the reset flow to
        // exit on back.
        if (current.currentScreen == AuthScreen.CheckEmailReset && !current.exitResetFlowOnBack) {
            navigateTo(AuthScreen.LoginForm)
            return
        }
        // Reset flow opened from the login form returns to the login form.
        if (current.currentScreen == AuthScreen.ResetPassword &&
            current.resetPasswordFromLogin && !current.exitResetFlowOnBack
        ) {
            navigateTo(AuthScreen.LoginForm)
            return
        }
        // Standalone flow: leaving always ends the flow; only CheckEmailRegister
        // counts as resolved.
        if (current.isStandalone) {
            // In standalone mode, resolved = false makes completeAndNavigateHome emit NavigateBack
            // instead of AuthCompleted.
            completeAndNavigateHome(resolved = current.currentScreen == AuthScreen.CheckEmailRegister)
            return
        }
        // Registration is awaiting email verification: complete the flow instead of
        // returning to the auth root.
        if (current.currentScreen == AuthScreen.CheckEmailRegister) {
            completeAndNavigateHome()
            return
        }
        // Fields are cleared before the effect is sent, so reopening the same sheet shows an empty
        // form.
        resetSheetFields(current.currentScreen)
        viewModelScope.launch { sendEffect(OnboardingAuthEffect.DismissedToAuthRoot) }
    }

    private fun resetSheetFields(dismissedScreen: AuthScreen) {
        // The state is copied through an extension on OnboardingAuthState, so the branches below
        // can call copy directly on the current state.
        updateState { clearFieldsForDismissedSheet(dismissedScreen) }
    }

    /**
     * Every branch sets currentScreen to None and resets isSubmitting where the screen has a
     * submit. The fields cleared match those that navigateTo clears when the screen is opened.
     */
    private fun OnboardingAuthState.clearFieldsForDismissedSheet(
        dismissedScreen: AuthScreen,
    ): OnboardingAuthState {
        return when (dismissedScreen) {
            AuthScreen.LoginForm -> copy(
                currentScreen = AuthScreen.None,
                loginEmail = "", loginPassword = "",
                loginEmailError = null, loginPasswordError = null, isSubmitting = false,
            )
            AuthScreen.RegisterForm -> copy(
                currentScreen = AuthScreen.None,
                registerEmail = "", registerPassword = "", confirmRegisterEmail = "",
                registerEmailError = null, registerEmailAlreadyRegistered = false, registerPasswordError = null,
                confirmRegisterEmailError = null,
                isRegisterEmailValid = false, isRegisterPasswordValid = false, isSubmitting = false,
                registeredWithActiveSubscription = false,
            )
            AuthScreen.ResetPassword -> copy(
                currentScreen = AuthScreen.None,
                resetEmail = "", resetEmailError = null, isSubmitting = false,
                resetPasswordFromLogin = false,
            )
            AuthScreen.ChangePassword -> copy(
                currentScreen = AuthScreen.None,
                newPassword = "", confirmPassword = "",
                newPasswordError = null, confirmPasswordError = null, isSubmitting = false,
            )
            // Dismissing CompleteProfile also drops every parked credential, token and URL. A
            // later submitProfile then finds pendingLoginEmail null and only ends the flow through
            // its last branch.
            AuthScreen.CompleteProfile -> copy(
                currentScreen = AuthScreen.None,
                consent1Profiling = false, consent2Promo = false,
                consent3ThirdParty = false, consent4Welcome = false,
                isSubmitting = false,
                privacySessionId = null,
                pendingLoginEmail = null,
                pendingLoginPassword = null,
                getUserDataUrl = null,
                subscribeAndUpdateUrl = null,
                pendingSocialAccessToken = null,
                pendingSocialLoginType = null,
                pendingSocialMode = null,
            )
            else -> copy(currentScreen = AuthScreen.None)
        }
    }

    // ─── Login submit ─────────────────────────────────────────────────────────

    @Suppress("LongMethod")
    private fun submitLogin() {
        // Works on a snapshot of the state. Validation runs before the isSubmitting guard, so
        // field errors can still appear while a request is running. The password is only checked
        // for being non-empty, not against validatePassword rules.
        val s = state.value
        val emailErr = validateEmail(s.loginEmail)
        val pwdErr = validateRequired(s.loginPassword)
        if (emailErr != null || pwdErr != null) {
            updateState { copy(loginEmailError = emailErr, loginPasswordError = pwdErr) }
            return
        }
        // Prevents a second login request while one is flagged as running.
        if (s.isSubmitting) return

        viewModelScope.launch {
            // The request is sent from the snapshot taken before launch. Edits made while it runs
            // are not included.
            updateState { copy(isSubmitting = true, loginPasswordError = null) }
            val email = s.loginEmail.trim()
            val password = s.loginPassword
            val result = loginUseCase(email, password)
            // Interactive-login tracking runs only on Success and before the result is handled.
            // trackInteractiveLogin swallows its own errors, so tracking cannot block
            // onLoginSuccess.
            if (result is AuthResult.Success) trackInteractiveLogin(result.session)
            handleLoginResult(result, email, password)
        }
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private suspend fun handleLoginResult(result: AuthResult, email: String, password: String) {
        // Maps each AuthResult from an email login to a state change or dialog. Every branch ends
        // with isSubmitting false, and for Success onLoginSuccess does this.
        when (result) {
            is AuthResult.Success -> onLoginSuccess()
            is AuthResult.EmailAlreadyRegistered,
            is AuthResult.SocialRegistrationRequired,
            is AuthResult.SocialAuthFailed,
            is AuthResult.NoSavedSession,
            is AuthResult.SessionExpired,
            -> {
                // These results are not meaningful for an email-and-password login, so they all
                // produce the generic error dialog.
                updateState { copy(isSubmitting = false) }
                sendEffect(
                    OnboardingAuthEffect.ShowDialog(
                        context.getString(R.string.onboarding_error_generic),
                    ),
                )
            }

            is AuthResult.PrivacyConsentRequired -> updateState {
                // Consent is needed before login can finish. The typed email and password are
                // parked with the session id and URLs, so submitProfile later takes its standard
                // privacy-accept branch, which needs pendingLoginEmail and pendingLoginPassword.
                copy(
                    isSubmitting = false,
                    currentScreen = AuthScreen.CompleteProfile,
                    privacySessionId = result.sessionId,
                    pendingLoginEmail = email,
                    pendingLoginPassword = password,
                    getUserDataUrl = result.getUserDataUrl,
                    subscribeAndUpdateUrl = result.subscribeAndUpdateUrl,
                )
            }
            is AuthResult.InvalidCredentials ->
                updateState {
                    // Wrong credentials appear inline under the password field, not as a dialog.
                    copy(
                        isSubmitting = false,
                        loginPasswordError = context.getString(R.string.onboarding_error_invalid_credentials),
                    )
                }
            is AuthResult.NetworkError -> {
                updateState { copy(isSubmitting = false) }
                sendEffect(
                    OnboardingAuthEffect.ShowDialog(
                        context.getString(R.string.onboarding_error_network),
                    ),
                )
            }
            is AuthResult.Error -> {
                // A blank server message falls back to the generic text. For example, "" or "  "
                // shows onboarding_error_generic.
                updateState { copy(isSubmitting = false) }
                sendEffect(
                    OnboardingAuthEffect.ShowDialog(
                        result.message.ifBlank { context.getString(R.string.onboarding_error_generic) },
                    ),
                )
            }
            is AuthResult.AccountNotActive ->
                updateState {
                    copy(
                        isSubmitting = false,
                        loginPasswordError = context.getString(R.string.onboarding_error_account_not_active),
                    )
                }
        }
    }

    // ─── Google ───────────────────────────────────────────────────────────────

    private fun submitGoogleLogin() {
        // The same isSubmitting guard as the email login. There is no field validation because the
        // provider supplies the identity.
        if (state.value.isSubmitting) return
        viewModelScope.launch {
            updateState { copy(isSubmitting = true) }
            // Only Google is wired here. Facebook events lead to a placeholder toast.
            val result = socialLoginUseCase(LoginType.GOOGLE)
            if (result is AuthResult.Success) trackInteractiveLogin(result.session)
            handleSocialLoginResult(result, LoginType.GOOGLE)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private suspend fun handleSocialLoginResult(result: AuthResult, providerType: LoginType) {
        // Also handles the result of submitProfileForSocialSignup. A signup that again reports
        // registration or consent required therefore routes back to CompleteProfile.
        when (result) {
            is AuthResult.Success -> onLoginSuccess()
            is AuthResult.SocialRegistrationRequired -> handleSocialRegistrationRequired(result, providerType)
            is AuthResult.PrivacyConsentRequired -> handleSocialPrivacyConsentRequired(result, providerType)
            is AuthResult.SocialAuthFailed -> handleSocialAuthFailed(result)
            is AuthResult.NetworkError -> emitDialogAndStopSubmitting(R.string.onboarding_error_network)
            is AuthResult.Error -> {
                updateState { copy(isSubmitting = false) }
                sendEffect(
                    OnboardingAuthEffect.ShowDialog(
                        result.message.ifBlank { context.getString(R.string.onboarding_error_generic) },
                    ),
                )
            }
            is AuthResult.EmailAlreadyRegistered,
            is AuthResult.InvalidCredentials,
            is AuthResult.NoSavedSession,
            is AuthResult.SessionExpired,
            is AuthResult.AccountNotActive,
            -> emitDialogAndStopSubmitting(R.string.onboarding_error_generic)
        }
    }

    /**
     * Parks the social token, email and privacy session for a consent retry. pendingSocialMode
     * PRIVACY_RETRY makes submitProfile call submitProfileForSocialPrivacyAccept.
     */
    private fun handleSocialPrivacyConsentRequired(
        required: AuthResult.PrivacyConsentRequired,
        providerType: LoginType,
    ) {
        Log.d(TAG, "Social login requires privacy consent")
        updateState {
            copy(
                isSubmitting = false,
                currentScreen = AuthScreen.CompleteProfile,
                privacySessionId = required.sessionId,
                pendingLoginEmail = required.socialEmail,
                getUserDataUrl = required.getUserDataUrl,
                subscribeAndUpdateUrl = required.subscribeAndUpdateUrl,
                pendingSocialAccessToken = required.socialAccessToken,
                pendingSocialLoginType = required.socialLoginType ?: providerType,
                pendingSocialMode = PendingSocialMode.PRIVACY_RETRY,
            )
        }
    }

    /**
     * Parks what submitProfileForSocialSignup needs: the email, access token and login type, with
     * mode SIGNUP.
     */
    private fun handleSocialRegistrationRequired(
        required: AuthResult.SocialRegistrationRequired,
        providerType: LoginType,
    ) {
        Log.d(TAG, "Social account not registered — navigating to CompleteProfile")
        updateState {
            copy(
                isSubmitting = false,
                currentScreen = AuthScreen.CompleteProfile,
                privacySessionId = null,
                pendingLoginEmail = required.email,
                pendingSocialAccessToken = required.accessToken,
                pendingSocialLoginType = required.loginType ?: providerType,
                pendingSocialMode = PendingSocialMode.SIGNUP,
            )
        }
    }

    /**
     * Clears the submitting flag before emitting, so the form is usable again when the dialog
     * appears.
     */
    private suspend fun emitDialogAndStopSubmitting(messageResId: Int) {
        updateState { copy(isSubmitting = false) }
        sendEffect(OnboardingAuthEffect.ShowDialog(context.getString(messageResId)))
    }

    private fun isUserCancellation(cause: Throwable?): Boolean =
        cause is UserCancellationException

    /**
     * A cancellation is recognized either from the failure reason or from the attached cause. For
     * example, reason OTHER with a UserCancellationException cause still resets silently.
     */
    private suspend fun handleSocialAuthFailed(failed: AuthResult.SocialAuthFailed) {
        val isCancellation = failed.reason == SocialAuthFailureReason.CANCELLED ||
            isUserCancellation(failed.cause)
        if (isCancellation) {
            // User cancelled: reset silently, no dialog.
            Log.d(TAG, "Google sign-in cancelled by user — silent reset")
            updateState { copy(isSubmitting = false) }
            return
        }
        Log.w(TAG, "Google sign-in failed (reason=${failed.reason})", failed.cause)
        updateState { copy(isSubmitting = false) }
        // Only the no-Play-Services and no-account reasons get specific texts. Any other reason
        // uses the generic Google error.
        val messageResId = when (failed.reason) {
            SocialAuthFailureReason.NO_PLAY_SERVICES ->
                R.string.onboarding_error_google_no_play_services
            SocialAuthFailureReason.NO_ACCOUNT ->
                R.string.onboarding_error_google_no_account
            else -> R.string.onboarding_error_google_generic
        }
        sendEffect(OnboardingAuthEffect.ShowDialog(context.getString(messageResId)))
    }

    // ─── Register submit ──────────────────────────────────────────────────────

    @Suppress("ReturnCount")
    private fun submitRegister() {
        // The email is validated trimmed, the password against the full password rules, and the
        // confirmation against the raw registration email. validateConfirmEmail trims both sides
        // itself. All three errors are set together, so every bad field is marked at once.
        val s = state.value
        val emailErr = validateEmail(s.registerEmail.trim())
        val pwdErr = validatePassword(s.registerPassword)
        val confirmEmailErr = validateConfirmEmail(s.confirmRegisterEmail, s.registerEmail)

        if (emailErr != null || pwdErr != null || confirmEmailErr != null) {
            updateState {
                copy(
                    registerEmailError = emailErr,
                    registerPasswordError = pwdErr,
                    confirmRegisterEmailError = confirmEmailErr,
                )
            }
            return
        }
        // As in submitLogin, validation errors can appear even while a request is running.
        if (s.isSubmitting) return

        viewModelScope.launch {
            updateState { copy(isSubmitting = true) }
            val email = s.registerEmail.trim()
            val password = s.registerPassword
            // Subscribed users get a confirmation deadline and are logged in right
            // after registering.
            val isSubscribed = isUserSubscribed()
            // Only subscribed users get a deadline, computed from the wall clock. For example, at
            // T ms the value sent is T + 1,296,000,000. Everyone else sends null.
            val confirmationValidTo = if (isSubscribed) {
                System.currentTimeMillis() + DOUBLE_OPTIN_GRACE_PERIOD_MS
            } else {
                null
            }
            // The consent mapping is privacyOthers from consent3, privacyRcs from consent2 and
            // privacyTracking from consent1. The other use-case calls in this class use the same
            // mapping.
            val result = registerUseCase(
                email = email,
                password = password,
                privacyOthers = s.consent3ThirdParty,
                privacyRcs = s.consent2Promo,
                privacyTracking = s.consent1Profiling,
                doubleOptinExpiration = confirmationValidTo,
            )
            // The subscription status read before the request decides how a Success is handled, so
            // a change during the request is not seen.
            handleRegisterResult(result, email = email, password = password, isSubscribed = isSubscribed)
        }
    }

    /**
     * Whether the user has any subscription. A failure to read the state counts
     * as not subscribed.
     */
    private fun isUserSubscribed(): Boolean =
        try {
            // The subscription state is read once per registration submit. Any exception becomes
            // false through the catch below.
            getSubscriptionState().value.hasAnySubscription
        } catch (e: Exception) {
            Log.w(TAG, "Failed to read subscription state — treating as not subscribed", e)
            false
        }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private suspend fun handleRegisterResult(
        result: AuthResult,
        email: String,
        password: String,
        isSubscribed: Boolean,
    ) {
        // Maps a registration result. Every branch except a subscribed Success clears isSubmitting
        // here. In that case autoLoginAfterRegister clears it after its own request.
        when (result) {
            is AuthResult.Success -> {
                // Registration success is tracked before any auto-login, so it is recorded even if
                // the follow-up login fails.
                trackEvent(TrackingEvent.TrackingAction.RegistrationOk(AuthMethod.STANDARD))
                if (isSubscribed) {
                    // Subscribed users are logged in with the credentials just registered. Success
                    // shows CheckEmailRegister with registeredWithActiveSubscription = true.
                    autoLoginAfterRegister(email, password)
                } else {
                    // Unsubscribed users go straight to the check-email screen with the trimmed
                    // email shown.
                    updateState {
                        copy(
                            isSubmitting = false,
                            currentScreen = AuthScreen.CheckEmailRegister,
                            submittedEmail = email,
                            registeredWithActiveSubscription = false,
                        )
                    }
                }
            }
            is AuthResult.EmailAlreadyRegistered ->
                updateState {
                    // Besides the inline error, registerEmailAlreadyRegistered is kept until the email is edited
                    // or the form is reset.
                    copy(
                        isSubmitting = false,
                        registerEmailError = context.getString(R.string.onboarding_error_email_already_registered),
                        registerEmailAlreadyRegistered = true,
                    )
                }
            is AuthResult.PrivacyConsentRequired -> {
                // Unexpected for register — fall back to generic
                updateState { copy(isSubmitting = false) }
                sendEffect(OnboardingAuthEffect.ShowDialog(context.getString(R.string.onboarding_error_generic)))
            }
            is AuthResult.NetworkError -> {
                updateState { copy(isSubmitting = false) }
                sendEffect(OnboardingAuthEffect.ShowDialog(context.getString(R.string.onboarding_error_network)))
            }
            is AuthResult.InvalidCredentials, is AuthResult.AccountNotActive,
            is AuthResult.Error, is AuthResult.NoSavedSession, is AuthResult.SessionExpired,
            is AuthResult.SocialAuthFailed, is AuthResult.SocialRegistrationRequired,
            -> {
                // Results that cannot come from a standard registration all produce the generic
                // dialog.
                updateState { copy(isSubmitting = false) }
                sendEffect(OnboardingAuthEffect.ShowDialog(context.getString(R.string.onboarding_error_generic)))
            }
        }
    }

    /**
     * Runs while isSubmitting is still true from submitRegister, so the form stays locked across
     * both requests. Both outcomes clear it.
     */
    private suspend fun autoLoginAfterRegister(email: String, password: String) {
        val loginResult = loginUseCase(email, password)
        when (loginResult) {
            is AuthResult.Success -> {
                updateState {
                    copy(
                        isSubmitting = false,
                        currentScreen = AuthScreen.CheckEmailRegister,
                        submittedEmail = email,
                        registeredWithActiveSubscription = true,
                    )
                }
            }
            else -> {
                Log.w(TAG, "Auto-login after registration failed (result=${loginResult::class.simpleName})")
                // Goes back to RegisterForm by a direct copy rather than navigateTo, so the
                // entered email and password stay filled in and no page view is tracked.
                updateState {
                    copy(isSubmitting = false, currentScreen = AuthScreen.RegisterForm, registeredWithActiveSubscription = false)
                }
                sendEffect(
                    OnboardingAuthEffect.ShowDialog(
                        context.getString(R.string.onboarding_error_auto_login_failed),
                    ),
                )
            }
        }
    }

    // ─── Reset Password submit ────────────────────────────────────────────────

    @Suppress("ReturnCount")
    private fun submitResetEmail() {
        // Validation errors are set without waiting, and the guard then blocks a duplicate
        // request.
        val s = state.value
        val emailErr = validateEmail(s.resetEmail)
        if (emailErr != null) {
            updateState { copy(resetEmailError = emailErr) }
            return
        }
        if (s.isSubmitting) return

        viewModelScope.launch {
            updateState { copy(isSubmitting = true) }
            // The email is sent exactly as typed, without trimming.
            passwordRecoveryUseCase(s.resetEmail)
                .onSuccess {
                    // Inside the copy, resetEmail is read from the state at update time, not from
                    // the snapshot s. It becomes submittedEmail, which reEnterResetEmail and
                    // submitChangePassword read later.
                    updateState {
                        copy(
                            isSubmitting = false,
                            currentScreen = AuthScreen.CheckEmailReset,
                            submittedEmail = resetEmail,
                        )
                    }
                }
                .onFailure { error ->
                    updateState { copy(isSubmitting = false) }
                    // A failure without a message falls back to the generic text.
                    sendEffect(
                        OnboardingAuthEffect.ShowDialog(
                            error.message ?: context.getString(R.string.onboarding_error_generic),
                        ),
                    )
                }
        }
    }

    /**
     * Returns from the check-email screen to the reset form with the last submitted address
     * prefilled. navigateTo is not used because its ResetPassword branch would blank resetEmail,
     * so the page view is tracked by hand.
     */
    private fun reEnterResetEmail() {
        updateState {
            copy(
                currentScreen = AuthScreen.ResetPassword,
                resetEmail = submittedEmail,
                resetEmailError = null,
            )
        }
        trackScreenPageView(AuthScreen.ResetPassword)
    }

    @Suppress("ReturnCount")
    private fun submitChangePassword() {
        val s = state.value
        val pwdErr = validatePassword(s.newPassword)
        val confirmErr = validateConfirmPassword(s.confirmPassword, s.newPassword)

        if (pwdErr != null || confirmErr != null) {
            updateState {
                copy(newPasswordError = pwdErr, confirmPasswordError = confirmErr)
            }
            return
        }
        if (s.isSubmitting) return

        val email = s.submittedEmail
        // With no submitted email, nothing is sent and no error is shown.
        if (email.isBlank()) return

        viewModelScope.launch {
            updateState { copy(isSubmitting = true) }
            passwordRecoveryUseCase(email)
                .onSuccess {
                    updateState {
                        copy(
                            isSubmitting = false,
                            currentScreen = AuthScreen.CheckEmailReset,
                        )
                    }
                }
                .onFailure { error ->
                    updateState { copy(isSubmitting = false) }
                    sendEffect(
                        OnboardingAuthEffect.ShowDialog(
                            error.message ?: context.getString(R.string.onboarding_error_generic),
                        ),
                    )
                }
        }
    }

    // ─── Profile / Privacy submit ─────────────────────────────────────────────

    @Suppress("LongMethod")
    private fun submitProfile() {
        // The branch order decides the path. A social signup needs mode SIGNUP plus token, type
        // and email. A social retry needs PRIVACY_RETRY plus the same three. The standard accept
        // needs both parked email and password. Anything else ends the flow unresolved. For
        // example, after a standard PrivacyConsentRequired login, mode is null, so the third
        // branch runs.
        val s = state.value
        if (s.isSubmitting) return

        when {
            s.pendingSocialMode == PendingSocialMode.SIGNUP &&
                s.pendingSocialAccessToken != null &&
                s.pendingSocialLoginType != null &&
                s.pendingLoginEmail != null -> submitProfileForSocialSignup(s)
            s.pendingSocialMode == PendingSocialMode.PRIVACY_RETRY &&
                s.pendingSocialAccessToken != null &&
                s.pendingSocialLoginType != null &&
                s.pendingLoginEmail != null -> submitProfileForSocialPrivacyAccept(s)
            s.pendingLoginEmail != null && s.pendingLoginPassword != null ->
                submitProfileForStandardPrivacyAccept(s)
            else -> {
                // Without parked data there is nothing to submit, so the flow simply ends. In
                // standalone mode this emits NavigateBack.
                completeAndNavigateHome(resolved = false)
            }
        }
    }

    /**
     * After consent is accepted, the user is shown the check-email screen, and every parked
     * credential, token and URL is cleared so none can be reused.
     */
    private fun showCheckEmailAfterPrivacyConsent(email: String) {
        updateState {
            copy(
                isSubmitting = false,
                currentScreen = AuthScreen.CheckEmailRegister,
                submittedEmail = email,
                privacySessionId = null,
                pendingLoginEmail = null,
                pendingLoginPassword = null,
                getUserDataUrl = null,
                subscribeAndUpdateUrl = null,
                pendingSocialAccessToken = null,
                pendingSocialLoginType = null,
                pendingSocialMode = null,
            )
        }
    }

    private fun submitProfileForStandardPrivacyAccept(currentState: OnboardingAuthState) {
        // The email is rechecked here even though submitProfile already required it. The launched
        // block then uses the non-null local.
        val email = currentState.pendingLoginEmail ?: return
        viewModelScope.launch {
            updateState { copy(isSubmitting = true) }
            // Consent is sent with the parked session id and URLs, and missing values are passed
            // as empty strings. Success and failure are both handled through fold.
            acceptPrivacyConsentUseCase(
                sessionId = currentState.privacySessionId ?: "",
                getUserDataUrl = currentState.getUserDataUrl ?: "",
                subscribeAndUpdateUrl = currentState.subscribeAndUpdateUrl ?: "",
                email = email,
                privacyOthers = currentState.consent3ThirdParty,
                privacyRcs = currentState.consent2Promo,
                privacyTracking = currentState.consent1Profiling,
            ).fold(
                onSuccess = { showCheckEmailAfterPrivacyConsent(email) },
                onFailure = { error -> emitGenericPrivacyError(error) },
            )
        }
    }

    private fun submitProfileForSocialPrivacyAccept(currentState: OnboardingAuthState) {
        // Makes the same consent call as the standard path. It differs only in that a social
        // PRIVACY_RETRY parked the data it reads.
        val email = currentState.pendingLoginEmail ?: return
        viewModelScope.launch {
            updateState { copy(isSubmitting = true) }
            acceptPrivacyConsentUseCase(
                sessionId = currentState.privacySessionId ?: "",
                getUserDataUrl = currentState.getUserDataUrl ?: "",
                subscribeAndUpdateUrl = currentState.subscribeAndUpdateUrl ?: "",
                email = email,
                privacyOthers = currentState.consent3ThirdParty,
                privacyRcs = currentState.consent2Promo,
                privacyTracking = currentState.consent1Profiling,
            ).fold(
                onSuccess = { showCheckEmailAfterPrivacyConsent(email) },
                onFailure = { error -> emitGenericPrivacyError(error) },
            )
        }
    }

    @Suppress("LongMethod")
    private fun submitProfileForSocialSignup(currentState: OnboardingAuthState) {
        val email = currentState.pendingLoginEmail ?: return
        // Each parked value is re-extracted with an early return, so the launched block works with
        // non-null locals.
        val accessToken = currentState.pendingSocialAccessToken ?: return
        val providerType = currentState.pendingSocialLoginType ?: return
        // The OAuth ids for the provider are resolved before launch, from AuthConfig.
        val (oauthApplicationId, oauthProviderId) = authConfig.oauthIds(providerType)
        viewModelScope.launch {
            updateState { copy(isSubmitting = true) }
            // The social account is created with a random password.
            val randomPassword = SecurePasswordGenerator.generate()
            val result = socialSignupUseCase(
                email = email,
                autoGeneratedPassword = randomPassword,
                accessToken = accessToken,
                oauthApplicationId = oauthApplicationId,
                oauthProviderId = oauthProviderId,
                privacyOthers = currentState.consent3ThirdParty,
                privacyRcs = currentState.consent2Promo,
                privacyTracking = currentState.consent1Profiling,
            )
            // A conflict with an existing standard account gets its own dialog. It is handled
            // before handleSocialLoginResult, which would otherwise show the generic error for
            // EmailAlreadyRegistered.
            if (result is AuthResult.EmailAlreadyRegistered) {
                // The email already belongs to a standard account.
                Log.d(TAG, "Social signup conflict: email already registered as standard")
                updateState { copy(isSubmitting = false) }
                sendEffect(
                    OnboardingAuthEffect.ShowDialog(
                        context.getString(R.string.onboarding_error_social_email_already_registered),
                    ),
                )
                return@launch
            }
            if (result is AuthResult.Success) {
                // Signup success is tracked with the provider's auth method before the shared
                // social handler runs onLoginSuccess.
                trackEvent(TrackingEvent.TrackingAction.RegistrationOk(providerType.toAuthMethod()))
            }
            handleSocialLoginResult(result, providerType)
        }
    }

    /**
     * Shared failure path for both consent submits. It shows the error's message when present and
     * the generic text otherwise, after clearing isSubmitting.
     */
    private suspend fun emitGenericPrivacyError(error: Throwable?) {
        updateState { copy(isSubmitting = false) }
        sendEffect(
            OnboardingAuthEffect.ShowDialog(
                error?.message ?: context.getString(R.string.onboarding_error_generic),
            ),
        )
    }

    /**
     * Tracks an interactive login (standard or social). Tracking failures are
     * only logged and never reach the login flow.
     */
    private suspend fun trackInteractiveLogin(session: AuthSession) {
        // Reports the user id and the login method derived from the session's login type.
        try {
            trackAuthTransition.onInteractiveLogin(
                userId = session.userId,
                method = session.loginType.toAuthMethod(),
            )
        } catch (throwable: Throwable) {
            Log.w(TAG, "Login funnel tracking failed", throwable)
        }
    }

    /**
     * Clears every parked value from consent or signup detours before ending the flow as resolved.
     */
    private fun onLoginSuccess() {
        updateState {
            copy(
                isSubmitting = false,
                privacySessionId = null,
                pendingLoginEmail = null,
                pendingLoginPassword = null,
                getUserDataUrl = null,
                subscribeAndUpdateUrl = null,
                pendingSocialAccessToken = null,
                pendingSocialLoginType = null,
                pendingSocialMode = null,
            )
        }
        completeAndNavigateHome()
    }

    /**
     * Outcome table: not standalone always gives AuthCompleted whatever resolved is. Standalone
     * with resolved true gives AuthCompleted, and standalone with resolved false gives
     * NavigateBack.
     */
    private fun completeAndNavigateHome(resolved: Boolean = true) {
        viewModelScope.launch {
            if (state.value.isStandalone) {
                // Standalone flow: a resolved flow completes, otherwise it navigates back.
                if (resolved) {
                    sendEffect(OnboardingAuthEffect.AuthCompleted)
                } else {
                    sendEffect(OnboardingAuthEffect.NavigateBack)
                }
            } else {
                sendEffect(OnboardingAuthEffect.AuthCompleted)
            }
        }
    }

    /**
     * The page opens through an effect, so the screen layer decides how to show the URL.
     */
    private fun openPrivacyPolicy() {
        viewModelScope.launch {
            sendEffect(OnboardingAuthEffect.OpenUrl(PRIVACY_POLICY_URL))
        }
    }

    /**
     * The subscription showcase is opened by the screen layer on this effect. No state changes
     * here.
     */
    private fun navigateToPianoShowcase() {
        viewModelScope.launch { sendEffect(OnboardingAuthEffect.NavigateToPianoShowcase) }
    }

    /**
     * Facebook login has no implementation here beyond this toast.
     */
    private fun emitSocialPlaceholder() {
        viewModelScope.launch {
            sendEffect(
                OnboardingAuthEffect.ShowToast(
                    context.getString(R.string.onboarding_social_login_placeholder),
                ),
            )
        }
    }

    /**
     * Restoring a subscription has no implementation here beyond this toast.
     */
    private fun emitPlaceholder() {
        viewModelScope.launch {
            sendEffect(
                OnboardingAuthEffect.ShowToast(
                    context.getString(R.string.onboarding_placeholder_message),
                ),
            )
        }
    }

    // ─── String resource helpers ──────────────────────────────────────────────

    private fun validateEmail(email: String): String? =
        validateEmailUseCase(email).toErrorMessage()

    /**
     * Only an empty string fails, so a value of spaces only passes this check.
     */
    private fun validateRequired(value: String): String? =
        if (value.isEmpty()) context.getString(R.string.onboarding_error_required) else null

    private fun validatePassword(password: String): String? =
        validatePasswordUseCase(password).toErrorMessage()

    /**
     * The empty check comes first, then an exact, case-sensitive comparison. For example, "Abc1"
     * against "abc1" gives the mismatch error.
     */
    private fun validateConfirmPassword(confirm: String, newPassword: String): String? = when {
        confirm.isEmpty() -> context.getString(R.string.onboarding_error_required)
        confirm != newPassword -> context.getString(R.string.onboarding_error_password_mismatch)
        else -> null
    }

    // Checks the format of the confirmation email and that it matches the
    // registration email (both trimmed, case-insensitive).
    private fun validateConfirmEmail(confirm: String, email: String): String? {
        val trimmed = confirm.trim()
        val formatError = validateEmail(trimmed)
        return when {
            formatError != null -> formatError
            !trimmed.equals(email.trim(), ignoreCase = true) ->
                context.getString(R.string.onboarding_error_email_mismatch)
            else -> null
        }
    }

    /**
     * Valid maps to no error. Blank maps to the required message and InvalidFormat to the
     * invalid-email message.
     */
    private fun EmailValidationResult.toErrorMessage(): String? = when (this) {
        EmailValidationResult.Valid -> null
        EmailValidationResult.Blank -> context.getString(R.string.onboarding_error_required)
        EmailValidationResult.InvalidFormat -> context.getString(R.string.onboarding_error_invalid_email)
    }

    /**
     * The same mapping for passwords. RegisterPasswordChanged suppresses the Blank message while
     * typing, but submit paths show it.
     */
    private fun PasswordValidationResult.toErrorMessage(): String? = when (this) {
        PasswordValidationResult.Valid -> null
        PasswordValidationResult.Blank -> context.getString(R.string.onboarding_error_required)
        PasswordValidationResult.InvalidFormat -> context.getString(R.string.onboarding_error_invalid_password)
    }

    /**
     * Holds the log tag, the privacy page URL, the double opt-in window and the tracking names.
     */
    private companion object {
        const val TAG = "OnboardingAuthVM"
        const val PRIVACY_POLICY_URL = "https://www.news-portal.example/privacy.shtml"

        // Registration confirmation window for subscribed users: 15 days in milliseconds.
        const val DOUBLE_OPTIN_GRACE_PERIOD_MS = 1_296_000_000L

        /**
         * Page name, section and subsection for the reset-password page view built in
         * trackScreenPageView.
         */
        const val PAGE_NAME_PWD_RECOVERY = "COR/pwd_recovery"
        const val SECTION_LOGIN = "login"
        const val KEY_SUBSECTION = "cor.subsection"
        const val SUBSECTION_PWD_RECOVERY = "pwd_recovery"

        /**
         * Page names for the login and registration form views. The Blueshift screen names are
         * passed as literals in trackScreenPageView.
         */
        const val PAGE_NAME_LOGIN = "COR/login"
        const val PAGE_NAME_REGISTRAZIONE = "COR/registrazione"
    }
}
