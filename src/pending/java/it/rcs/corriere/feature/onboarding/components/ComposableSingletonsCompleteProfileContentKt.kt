/*
 * Keeps one capture-free composable lambda in an object, so every use shares the same instance.
 */
package it.rcs.corriere.feature.onboarding.components

import androidx.compose.runtime.Composable
import it.rcs.corriere.feature.onboarding.OnboardingAuthState

// Lambda composable senza catture usate in CompleteProfileContent.kt
object `ComposableSingletons$CompleteProfileContentKt` {
    /**
     * Renders the profile-completion screen with a default OnboardingAuthState and a callback that
     * does nothing.
     */
    internal val `lambda$690369048`: @Composable () -> Unit = {
        CompleteProfileContent(OnboardingAuthState(), {})
    }
}
