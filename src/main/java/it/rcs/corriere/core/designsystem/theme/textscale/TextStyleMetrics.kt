package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Al di sopra di questa soglia di fontScale, un `lineHeight` in sp viene usato nella forma
 * in moltiplicatore (come per em): quota = fontSizeDp × (lineHeight.sp / fontSize.sp).
 */
private const val NON_LINEAR_LINE_HEIGHT_FONT_SCALE = 1.05f

/**
 * Dimensione del carattere di uno stile, in Dp.
 *
 * Equivale a `textStyle.fontSize.toDp()`, ma defensiva: se `fontSize` non è in sp
 * (ad es. è in `em` o è `TextUnit.Unspecified`) restituisce
 * `Dp.Unspecified` invece di lasciar propagare l'`IllegalStateException` di `toDp()`.
 */
fun TextStyle.fontSizeDp(density: Density): Dp =
    if (fontSize.isSp) with(density) { fontSize.toDp() } else Dp.Unspecified

/**
 * Altezza del rigo di uno stile, in Dp.
 *
 * `lineHeight` in em è un moltiplicatore della dimensione del carattere.
 *
 * Quando `fontScale` supera [NON_LINEAR_LINE_HEIGHT_FONT_SCALE], interpretiamo il
 * `lineHeight` in sp come moltiplicatore e lasciamo scalare la quota con il font reale.
 * Fino alla soglia restiamo su `density.toDp(lineHeight)`.
 *
 * Se `lineHeight` non è né in sp né in em restituisce `Dp.Unspecified`.
 */
fun TextStyle.lineHeightDp(density: Density): Dp =
    when {
        // An em line height multiplies the font size, so 1.5em on a 16dp font gives 24dp; a font
        // size not in sp stays Unspecified.
        lineHeight.isEm -> fontSizeDp(density).timesOrUnspecified(lineHeight.value)
        // The em case comes first. This case also needs fontSize in sp, so the ratio below
        // compares two sp values.
        lineHeight.isSp && fontSize.isSp && density.fontScale > NON_LINEAR_LINE_HEIGHT_FONT_SCALE -> {
            // For example, 24sp over 16sp gives 1.5, so the line height is always 1.5 × the scaled
            // font size.
            val multiplier = lineHeight.value / fontSize.value
            fontSizeDp(density).timesOrUnspecified(multiplier)
        }
        // At or below the threshold, the sp value converts directly and does not depend on
        // fontSize.
        lineHeight.isSp -> with(density) { lineHeight.toDp() }
        else -> Dp.Unspecified
    }

// Mantiene `Dp.Unspecified` invece di moltiplicarlo.
private fun Dp.timesOrUnspecified(factor: Float): Dp =
    if (this == Dp.Unspecified) Dp.Unspecified else Dp(value * factor)

/** Variante di contesto Compose di [fontSizeDp]. */
@Composable
fun TextStyle.fontSizeDp(): Dp = fontSizeDp(LocalDensity.current)

/** Variante di contesto Compose di [lineHeightDp]. */
@Composable
fun TextStyle.lineHeightDp(): Dp = lineHeightDp(LocalDensity.current)
