/*
 * Wraps Compose content in the app theme: it picks light or dark Material colors and a matching
 * extended color set, and resolves typography from a text scaling value. These are published
 * through composition locals before MaterialTheme runs. The MaterialTheme extension getters read
 * the locals back, so outside CorriereTheme they return the defaults: light extended colors and
 * false.
 */
package it.rcs.corriere.core.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf

import it.rcs.corriere.core.designsystem.theme.textscale.LocalCorriereTypography
import it.rcs.corriere.core.designsystem.theme.textscale.LocalTextScaling
import it.rcs.corriere.core.designsystem.theme.textscale.TextScaling
import it.rcs.corriere.core.designsystem.theme.textscale.rememberCorriereTypography

/**
 * A dynamic local, so a change recomposes only the code that reads it.
 */
val LocalCorriereExtendedColors =
    compositionLocalOf<CorriereExtendedColors> { LightExtendedColors }

/**
 * Static, so a change recomposes the whole provided subtree; this fits a flag that rarely flips.
 */
val LocalCorriereDarkTheme =
    staticCompositionLocalOf<Boolean> { false }

val MaterialTheme.extendedColors: CorriereExtendedColors
    @Composable get() = LocalCorriereExtendedColors.current

val MaterialTheme.isDark: Boolean
    @Composable get() = LocalCorriereDarkTheme.current

/**
 * textScaling defaults to the enclosing provider's value, so a nested CorriereTheme keeps the
 * outer scaling unless one is passed.
 */
@Composable
fun CorriereTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    textScaling: TextScaling = LocalTextScaling.current,
    content: @Composable () -> Unit,
) {
    val scheme = if (darkTheme) DarkColorScheme else LightColorScheme
    val extended = if (darkTheme) DarkExtendedColors else LightExtendedColors
    val resolvedTypo = rememberCorriereTypography(textScaling)

    // Re-providing LocalTextScaling lets descendants see the scaling that was actually used here.
    CompositionLocalProvider(
        LocalCorriereExtendedColors provides extended,
        LocalCorriereDarkTheme provides darkTheme,
        LocalTextScaling provides textScaling,
        LocalCorriereTypography provides resolvedTypo,
    ) {
        MaterialTheme(
            colorScheme = scheme,
            shapes = CorriereShapes,
            typography = resolvedTypo.material,
            content = content,
        )
    }
}
