/*
 * Resolves a text token into a Compose TextStyle for a preference and screen density. It returns
 * the base style when nothing changes; otherwise it sets a new font size and rescales spacing to
 * it.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference

fun CorriereTextToken.resolve(preference: TextSizePreference, density: Density): TextStyle {
    val baseFontSize = base.fontSize
    // This is the base sp as dp after the density's font scaling: at a linear scale of 1.3, 16sp
    // gives 20.8.
    val systemFontSize = with(density) { baseFontSize.toDp() }.value
    val targetFontSize =
        targetSizeDp(role, steps, baseFontSize.value, preference, systemFontSize)
    if (density.fontScale == STANDARD_FONT_SCALE && targetFontSize == baseFontSize.value) {
        return base
    }
    val fontSize =
        if (targetFontSize == systemFontSize) {
            baseFontSize
        } else {
            // Dividing back through the font scale makes the rendered size equal the target, so
            // system scaling is not applied twice; at 1.3, 19dp becomes about 14.6sp.
            with(density) { targetFontSize.dp.toSp() }
        }
    return base.copy(
        fontSize = fontSize,
        letterSpacing = base.letterSpacing.relativeTo(baseFontSize),
        lineHeight = base.lineHeight.relativeTo(baseFontSize),
    )
}

fun CorriereTextToken.resolve(scaling: TextScaling, density: Density): TextStyle =
    when (scaling) {
        TextScaling.Disabled -> base
        is TextScaling.Enabled -> resolve(scaling.preference, density)
    }

// Sp values become em relative to the given font size, so they follow the scaled size.
private fun TextUnit.relativeTo(fontSize: TextUnit): TextUnit =
    if (isSp) (value / fontSize.value).em else this

private const val STANDARD_FONT_SCALE = 1f
