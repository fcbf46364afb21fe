package it.rcs.corriere.feature.onboarding.components

import androidx.compose.runtime.Composable

// Lambda composable senza catture usate in RegisterIntroContent.kt
object `ComposableSingletons$RegisterIntroContentKt` {
    /**
     * Takes only a no-op callback; it holds no captures, so one instance is reused.
     */
    internal val `lambda$_351954440`: @Composable () -> Unit = {
        RegisterIntroContent({})
    }
}
