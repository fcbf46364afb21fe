/*
 * Keeps one capture-free composable lambda in an object, so every use shares the same instance.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.runtime.Composable
import it.rcs.corriere.feature.onboarding.OnboardingAuthState

// Lambda composable senza catture usate in RegisterFormContent.kt
object `ComposableSingletons$RegisterFormContentKt` {
    /**
     * Renders the registration form with a default state and a callback that does nothing.
     */
    internal val `lambda$_712178708`: @Composable () -> Unit = {
        RegisterFormContent(OnboardingAuthState(), {})
    }
}
