package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtLeast

/**
 * Identity density (`Density(1f, 1f)`) used to measure the standard, unscaled line height.
 */
private val StandardTextDensity = Density(density = 1f, fontScale = 1f)

/**
 * Scales a **standard-size** text-dependent [standardHeight] by the resolved token's line-height growth.
 *
 * The per-token factor is the effective line-height ratio between the [resolved] style and the
 * standard (unscaled) [standard] style: `resolvedLineHeight / standardLineHeight`. Because it is
 * computed per token (and per scale, through [resolved]), the height never grows at a single
 * global rate.
 *
 * When both line heights are equal the result is [standardHeight] unchanged.
 *
 * If the line heights cannot be compared (NaN / non-positive standard line height), the standard
 * [standardHeight] is returned unchanged.
 *
 * @param standard The base (standard-size, identity-scaling) token style — from
 *   `CorriereTextToken.base`. Baseline for the ratio.
 * @param resolved The resolved token style at the active scale (from [resolve] / [style]).
 */
fun scaledTextHeight(
    standardHeight: Dp,
    standard: TextStyle,
    resolved: TextStyle,
    density: Density,
): Dp {
    // The baseline is measured at identity density so it stays at the unscaled size. The resolved
    // style uses the real density, so the ratio captures only token growth.
    val standardLineHeight = standard.lineHeightDp(StandardTextDensity)
    val resolvedLineHeight = resolved.lineHeightDp(density)

    // A NaN or non-positive baseline would make the ratio NaN or infinite. Equal heights return
    // early, so no float rounding creeps in.
    if (
        standardLineHeight.value.isNaN() ||
        resolvedLineHeight.value.isNaN() ||
        standardLineHeight.value <= 0f ||
        // Unchanged line height: keep the standard height exactly.
        resolvedLineHeight == standardLineHeight
    ) {
        return standardHeight
    }

    // Dp divided by Dp is a plain Float ratio. For example, a 20 dp standard line and a 24 dp
    // resolved line give a factor of 1.2, so a 40 dp standardHeight becomes 48 dp.
    return standardHeight * (resolvedLineHeight / standardLineHeight)
}

/**
 * The dp by which the given token's **standard** line height grows at the active scale, per line
 * and multiplied by [lines], measured between the [standard] (identity) style and the [resolved]
 * (scaled) style. Never negative; returns 0 dp when the line heights cannot be measured.
 *
 * @param lines How many lines the growth is accounted for (default 1).
 */
fun lineHeightGrowth(
    standard: TextStyle,
    resolved: TextStyle,
    density: Density,
    lines: Int = 1,
): Dp {
    val standardLineHeight = standard.lineHeightDp(StandardTextDensity)
    val resolvedLineHeight = resolved.lineHeightDp(density)

    // There is no check for a non-positive baseline here because subtraction cannot divide by
    // zero. Only NaN needs guarding.
    if (standardLineHeight.value.isNaN() || resolvedLineHeight.value.isNaN()) return 0.dp

    // A shrinking line height and a negative lines count are both clamped to zero. For example, 20
    // dp growing to 26 dp with lines = 2 gives 12 dp.
    return (resolvedLineHeight - standardLineHeight).coerceAtLeast(0.dp) * lines.coerceAtLeast(0)
}

/**
 * Composable sugar over [scaledTextHeight]: memoises on the token, the resolved token style, the
 * ambient [Density] and [standardHeight].
 */
@Composable
fun CorriereTextToken.rememberScaledTextHeight(standardHeight: Dp): Dp {
    val resolved = rememberStyle()
    val density = LocalDensity.current
    // standardHeight is a key, so a new input height recomputes even when the style and density
    // are unchanged.
    return remember(this, resolved, density, standardHeight) {
        scaledTextHeight(
            standardHeight = standardHeight,
            standard = base,
            resolved = resolved,
            density = density,
        )
    }
}

/**
 * Composable sugar over [lineHeightGrowth]: how much a [lines]-line token grows, memoised on the
 * token, the resolved style, the ambient [Density] and [lines] (default 1).
 */
@Composable
fun CorriereTextToken.rememberLineHeightGrowth(lines: Int = 1): Dp {
    val resolved = rememberStyle()
    val density = LocalDensity.current
    return remember(this, resolved, density, lines) {
        lineHeightGrowth(
            standard = base,
            resolved = resolved,
            density = density,
            lines = lines,
        )
    }
}
