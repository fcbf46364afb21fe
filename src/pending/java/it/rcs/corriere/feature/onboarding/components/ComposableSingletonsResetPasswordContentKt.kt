/*
 * Keeps one capture-free composable lambda in an object, so every use shares the same instance.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.runtime.Composable
import it.rcs.corriere.feature.onboarding.OnboardingAuthState

// Lambda composable senza catture usate in ResetPasswordContent.kt
object `ComposableSingletons$ResetPasswordContentKt` {
    /**
     * Renders the reset-password screen with a default OnboardingAuthState and a callback that
     * does nothing.
     */
    internal val `lambda$744914200`: @Composable () -> Unit = {
        ResetPasswordContent(OnboardingAuthState(), {})
    }
}
