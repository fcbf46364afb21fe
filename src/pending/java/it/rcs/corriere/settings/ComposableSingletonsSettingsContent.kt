package it.rcs.corriere.settings

import androidx.compose.runtime.Composable

import it.rcs.corriere.core.domain.theme.model.ThemeOption

/**
 * Preview content for [SettingsContent] in the default and the dark theme.
 */
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsSettingsContent {
    internal val lambda1084378922: @Composable () -> Unit = { SettingsContent(state = previewState) }
    /**
     * Reuses previewState and overrides only themeOption with DARK, so both previews differ just
     * in theme.
     */
    internal val lambda1607579028: @Composable () -> Unit = { SettingsContent(state = previewState.copy(themeOption = ThemeOption.DARK)) }
}
