package it.rcs.corriere.splash

import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

/**
 * UI state for the Splash screen.
 *
 * @property isBootstrapping True while bootstrap is in progress.
 * @property contentAlpha Alpha of the splash content.
 * @property updatePrompt Non-null when a manual-update dialog is shown.
 */
data class SplashState(
    val isBootstrapping: Boolean = true,
    val contentAlpha: Float = 0f,
    val updatePrompt: VersionControlConfig? = null,
)
