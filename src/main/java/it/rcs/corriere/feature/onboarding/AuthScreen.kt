/*
 * Enumerates the auth screens, from intros and forms to email-check and profile steps.
 */
package it.rcs.corriere.feature.onboarding

/**
 * Active auth screen.
 */
enum class AuthScreen {
    None,
    LoginIntro,
    RegisterIntro,
    LoginForm,
    ResetPassword,
    CheckEmailReset,
    ChangePassword,
    CompleteProfile,
    CheckEmailRegister,
    RegisterForm,
}
