package it.rcs.corriere.feature.onboarding.components

import androidx.compose.runtime.Composable

// Lambda composable senza catture usate in LoginIntroContent.kt
object `ComposableSingletons$LoginIntroContentKt` {
    /**
     * Takes only a no-op callback; it holds no captures, so one instance is reused.
     */
    internal val `lambda$_934085916`: @Composable () -> Unit = {
        LoginIntroContent({})
    }
}
