package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference

/**
 * The [TextScaling] for the current composition. Defaults to [TextScaling.DEFAULT] so components
 * rendered outside a preference provider still get a style.
 */
val LocalTextScaling = staticCompositionLocalOf { TextScaling.DEFAULT }

/**
 * The resolved Material 3 type set for the current composition. Provided alongside
 * [LocalTextScaling] by [ProvideTextSizePreference]; defaults to
 * [CorriereResolvedTypography.standard] when no provider is present.
 */
val LocalCorriereTypography = staticCompositionLocalOf { CorriereResolvedTypography.standard }

/**
 * Derives the [CorriereResolvedTypography] for [scaling] + the ambient [LocalDensity],
 * memoised on both so the work happens only when the scale or density changes.
 */
@Composable
fun rememberCorriereTypography(scaling: TextScaling): CorriereResolvedTypography {
    val density = LocalDensity.current
    // The keys are compared by equality, so an equal scaling or density reuses the previous
    // typography instead of resolving it again.
    return remember(scaling, density) { CorriereResolvedTypography.resolve(scaling, density) }
}

/**
 * Provider for the whole token system, scaled from the given [TextSizePreference].
 * Provides three things together:
 *  - [LocalTextScaling] — the [TextScaling];
 *  - [LocalCorriereTypography] — the resolved Material 3 type set;
 *  - a [MaterialTheme] override whose `typography` is that resolved set, while the ambient
 *    colorScheme/shapes are passed through unchanged.
 */
@Composable
fun ProvideTextSizePreference(
    preference: TextSizePreference,
    content: @Composable () -> Unit,
) {
    // A new Enabled instance is built on every recomposition. The typography is only re-resolved
    // when it is not equal to the previous key.
    val scaling = TextScaling.Enabled(preference)
    val typography = rememberCorriereTypography(scaling)
    CompositionLocalProvider(
        LocalTextScaling provides scaling,
        LocalCorriereTypography provides typography,
    ) {
        // The current colorScheme and shapes are read and passed back, so this nested
        // MaterialTheme replaces only the typography.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme,
            shapes = MaterialTheme.shapes,
            typography = typography.material,
            content = content,
        )
    }
}

/**
 * Resolves this token's style in the semantic [role] (default: the token's own [role]) against
 * the ambient [TextScaling] and [LocalDensity], as a [TextStyle] ready to hand to `Text(style=…)`.
 *
 * **Role override.** Pass a [role] that differs from the token's own to narrow the token to that
 * role before resolving. Not memoised: it is re-resolved on every call.
 */
@Composable
fun CorriereTextToken.style(role: TextRole = this.role): TextStyle =
    narrowedTo(role).resolve(LocalTextScaling.current, LocalDensity.current)

/**
 * Memoised sibling of the composable [style]: resolves once per (token, scale, density).
 * Takes no role override — for role-narrowed styles, call `narrowedTo(role).rememberStyle()`.
 */
@Composable
fun CorriereTextToken.rememberStyle(): TextStyle {
    // Both the scaling and density are remember keys, so a preference or density change
    // re-resolves the style. Otherwise the cached style is returned.
    val scaling = LocalTextScaling.current
    val density = LocalDensity.current
    return remember(this, scaling, density) { resolve(scaling, density) }
}
