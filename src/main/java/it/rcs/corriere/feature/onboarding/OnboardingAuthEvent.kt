/*
 * Defines the closed set of user actions and navigation requests for the onboarding and
 * authentication flow: login, registration, consent toggles, profile completion, password reset
 * and password change. Because the interface is sealed, a `when` expression over these events can
 * be exhaustive, so adding a case makes the compiler flag every such `when` that lacks it.
 * Field-change events carry a String value, toggles carry a checked flag, and the payload-free
 * objects stand for clicks or screen openings.
 */
package it.rcs.corriere.feature.onboarding

// -- Onboarding / Auth events -------------------------------------------------

sealed interface OnboardingAuthEvent {
    /**
     * Every parameter has a default, so a bare Initialize() opens AuthScreen.LoginForm with an
     * empty prefilled email and both flags false; callers name only the values that differ.
     */
    data class Initialize(
        val startScreen: AuthScreen = AuthScreen.LoginForm,
        val isStandalone: Boolean = false,
        val prefillEmail: String = "",
        val exitResetFlowOnBack: Boolean = false,
    ) : OnboardingAuthEvent
    data object OpenLoginIntro : OnboardingAuthEvent
    data object OpenRegisterIntro : OnboardingAuthEvent
    data object OpenLoginForm : OnboardingAuthEvent
    data object OpenRegisterForm : OnboardingAuthEvent
    data object SkipClicked : OnboardingAuthEvent
    data object RestoreSubscriptionClicked : OnboardingAuthEvent
    data object SubscribeClicked : OnboardingAuthEvent
    data object DismissBottomSheet : OnboardingAuthEvent
    /**
     * Data classes compare by value, so two LoginEmailChanged events with the same text are equal.
     */
    data class LoginEmailChanged(val value: String) : OnboardingAuthEvent
    data class LoginPasswordChanged(val value: String) : OnboardingAuthEvent
    data object FacebookLoginClicked : OnboardingAuthEvent
    data object GoogleLoginClicked : OnboardingAuthEvent
    data object SubmitLogin : OnboardingAuthEvent
    data class RegisterEmailChanged(val value: String) : OnboardingAuthEvent
    data class ConfirmRegisterEmailChanged(val value: String) : OnboardingAuthEvent
    data class RegisterPasswordChanged(val value: String) : OnboardingAuthEvent
    /**
     * The four consent toggles are separate types, each carrying its own checked state.
     */
    data class ToggleConsent1(val checked: Boolean) : OnboardingAuthEvent
    data class ToggleConsent2(val checked: Boolean) : OnboardingAuthEvent
    data class ToggleConsent3(val checked: Boolean) : OnboardingAuthEvent
    data class ToggleConsent4(val checked: Boolean) : OnboardingAuthEvent
    data object OpenPrivacyPolicy : OnboardingAuthEvent
    data object OpenResetPassword : OnboardingAuthEvent
    data object OpenChangePassword : OnboardingAuthEvent
    data object SubmitRegister : OnboardingAuthEvent
    data object OpenCompleteProfile : OnboardingAuthEvent
    data object SubmitProfile : OnboardingAuthEvent
    data class ResetEmailChanged(val value: String) : OnboardingAuthEvent
    data object SubmitResetEmail : OnboardingAuthEvent
    data object ReEnterResetEmailClicked : OnboardingAuthEvent
    data class NewPasswordChanged(val value: String) : OnboardingAuthEvent
    data class ConfirmPasswordChanged(val value: String) : OnboardingAuthEvent
    data object SubmitChangePassword : OnboardingAuthEvent
}
