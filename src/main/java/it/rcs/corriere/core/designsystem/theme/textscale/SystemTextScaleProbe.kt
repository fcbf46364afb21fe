package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/** Fattore per esprimere il rapporto di scala come percentuale. */
private const val PERCENT = 100f

/**
 * Restituisce la scala percentuale del body article relativa al
 * density corrente: rapporto tra la dimensione in dp di
 * `CorriereTextTokens.articleParagraph` e la sua dimensione in sp.
 */
fun systemBodyScalePercent(density: Density): Float {
    // toDp applies the density's font scale, so the result is that scale in percent: a font scale
    // of 1.3 returns 130.
    val baseDp = CorriereTextTokens.articleParagraph.base.fontSize
        .let { with(density) { it.toDp() } }
    // Needs a nonzero sp size; toDp only accepts sp units.
    return PERCENT * baseDp.value / CorriereTextTokens.articleParagraph.base.fontSize.value
}

/** Shortcut composable: usa `LocalDensity.current`. */
@Composable
fun systemBodyScalePercent(): Float {
    val density = LocalDensity.current
    return systemBodyScalePercent(density)
}
