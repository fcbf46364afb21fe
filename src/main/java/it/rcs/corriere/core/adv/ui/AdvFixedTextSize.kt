package it.rcs.corriere.core.adv.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em

/**
 * Converts a [Dp] value into a SP [TextUnit] using the current Density, so the
 * resulting size does not grow with the user's font scale.
 */
@ReadOnlyComposable
@Composable
public fun Dp.toFixedTextSize(): TextUnit = toFixedTextSize(LocalDensity.current)

/**
 * Density-explicit overload.
 */
public fun Dp.toFixedTextSize(density: Density): TextUnit = with(density) { toSp() }

/**
 * Line height as the `lineHeight / fontSize` ratio in `em`. Density-agnostic,
 * since the ratio cancels out.
 */
public fun fixedLineHeight(lineHeight: Dp, fontSize: Dp): TextUnit =
    (lineHeight / fontSize).em
