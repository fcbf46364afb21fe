/*
 * Holds the immutable state of an onboarding authentication flow that covers login, registration,
 * password reset, password change, consent choices and pending credential or social logins. Fields
 * keep raw form input, per-field error messages and in-flight data. Helper methods derive whether
 * each form has enough input and which string resource to show. toString masks sensitive values on
 * a copy, then formats a fixed subset of fields.
 */
package it.rcs.corriere.feature.onboarding

import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.security.maskEmail
import it.rcs.corriere.core.domain.auth.security.redactedWithLength

/**
 * All properties are vals, so each change means a new instance via copy; consent4Welcome is the
 * only consent that defaults to true.
 */
data class OnboardingAuthState(
    val currentScreen: AuthScreen = AuthScreen.RegisterIntro,
    val isStandalone: Boolean = false,
    val loginEmail: String = "",
    val loginPassword: String = "",
    val loginEmailError: String? = null,
    val loginPasswordError: String? = null,
    val registerEmail: String = "",
    val registerPassword: String = "",
    val registerEmailError: String? = null,
    val registerEmailAlreadyRegistered: Boolean = false,
    val registerPasswordError: String? = null,
    val confirmRegisterEmail: String = "",
    val confirmRegisterEmailError: String? = null,
    val isRegisterEmailValid: Boolean = false,
    val isRegisterPasswordValid: Boolean = false,
    val resetEmail: String = "",
    val resetEmailError: String? = null,
    val newPassword: String = "",
    val confirmPassword: String = "",
    val newPasswordError: String? = null,
    val confirmPasswordError: String? = null,
    val consent1Profiling: Boolean = false,
    val consent2Promo: Boolean = false,
    val consent3ThirdParty: Boolean = false,
    val consent4Welcome: Boolean = true,
    val submittedEmail: String = "",
    val isSubmitting: Boolean = false,
    val privacySessionId: String? = null,
    val pendingLoginEmail: String? = null,
    val pendingLoginPassword: String? = null,
    val getUserDataUrl: String? = null,
    val subscribeAndUpdateUrl: String? = null,
    val pendingSocialAccessToken: String? = null,
    val pendingSocialLoginType: LoginType? = null,
    val pendingSocialMode: PendingSocialMode? = null,
    val registeredWithActiveSubscription: Boolean = false,
    val resetPasswordFromLogin: Boolean = false,
    val exitResetFlowOnBack: Boolean = false,
) {
    // Returns a string resource id, and picks the subscriber wording only when
    // registeredWithActiveSubscription is true.
    fun getCheckEmailRegisterBodyAfterRes(): Int =
        if (registeredWithActiveSubscription) {
            R.string.onboarding_check_email_register_body_after_subscriber
        } else {
            R.string.onboarding_check_email_register_body_after
        }

    // Email uses isNotBlank but password uses isNotEmpty, so a password of "   " counts as filled
    // while an email of "   " does not.
    fun isLoginFormFilled(): Boolean = loginEmail.isNotBlank() && loginPassword.isNotEmpty()

    // Checks only presence; that the two emails agree is tested separately by
    // isConfirmRegisterEmailMatching.
    fun isRegisterFormFilled(): Boolean =
        registerEmail.isNotBlank() && registerPassword.isNotEmpty() && confirmRegisterEmail.isNotBlank()

    fun isConfirmRegisterEmailMatching(): Boolean =
        confirmRegisterEmail.trim().equals(registerEmail.trim(), ignoreCase = true)

    fun isResetEmailFilled(): Boolean = resetEmail.isNotBlank()

    // Unlike the login check, both fields use isNotBlank, so whitespace-only passwords count as
    // empty here.
    fun isChangePasswordFormFilled(): Boolean =
        newPassword.isNotBlank() && confirmPassword.isNotBlank()

    /** Masks e-mails, passwords and tokens before formatting. */
    override fun toString(): String =
        copy(
            loginEmail = loginEmail.maskEmail(),
            loginPassword = if (loginPassword.isEmpty()) "" else "***",
            registerEmail = registerEmail.maskEmail(),
            confirmRegisterEmail = confirmRegisterEmail.maskEmail(),
            pendingLoginEmail = pendingLoginEmail?.let(String::maskEmail),
            pendingLoginPassword = pendingLoginPassword?.let { "***" },
            pendingSocialAccessToken = pendingSocialAccessToken?.let(String::redactedWithLength),
        ).toStringInternal()

    // Runs on the masked copy, so it reads already-masked values; registerPassword is written as a
    // literal "***", and fields not listed here, such as reset and new passwords or URLs, never
    // appear.
    private fun toStringInternal(): String =
        "OnboardingAuthState(currentScreen=$currentScreen, isStandalone=$isStandalone, loginEmail=$loginEmail" +
            ", loginPassword=$loginPassword, loginEmailError=$loginEmailError" +
            ", loginPasswordError=$loginPasswordError, registerEmail=$registerEmail" +
            ", registerPassword=***, confirmRegisterEmail=$confirmRegisterEmail, isSubmitting=$isSubmitting" +
            ", pendingLoginEmail=$pendingLoginEmail, pendingLoginPassword=$pendingLoginPassword" +
            ", pendingSocialAccessToken=$pendingSocialAccessToken" +
            ", pendingSocialLoginType=$pendingSocialLoginType, pendingSocialMode=$pendingSocialMode)"
}
