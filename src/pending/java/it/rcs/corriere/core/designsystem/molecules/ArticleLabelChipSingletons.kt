/*
 * Prebuilt composable lambdas that each render one ArticleLabelChip with a fixed label and style,
 * all padded by Spacing.md. They share no state, so each can be dropped into any slot that takes a
 * no-argument composable.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

val liveChip: @Composable () -> Unit = {
    ArticleLabelChip(
        label = "Live",
        style = ArticleLabelStyle.Live,
        modifier = Modifier.padding(Spacing.md),
    )
}

val breakingChip: @Composable () -> Unit = {
    ArticleLabelChip(
        label = "Breaking",
        style = ArticleLabelStyle.Breaking,
        modifier = Modifier.padding(Spacing.md),
    )
}

/**
 * The plain section style, used here for a section name rather than a live or breaking flag.
 */
val cronacaChip: @Composable () -> Unit = {
    ArticleLabelChip(
        label = "Cronaca",
        style = ArticleLabelStyle.SectionPlain,
        modifier = Modifier.padding(Spacing.md),
    )
}

val meteoChip: @Composable () -> Unit = {
    ArticleLabelChip(
        label = "Meteo",
        style = ArticleLabelStyle.CompactOcchiello,
        modifier = Modifier.padding(Spacing.md),
    )
}

/**
 * Same label, style and padding as meteoChip, so it renders identically.
 */
val meteoChipLate: @Composable () -> Unit = {
    ArticleLabelChip(
        label = "Meteo",
        style = ArticleLabelStyle.CompactOcchiello,
        modifier = Modifier.padding(Spacing.md),
    )
}

/**
 * Same label, style and padding as liveChip, so it renders identically.
 */
val liveChipAlt: @Composable () -> Unit = {
    ArticleLabelChip(
        label = "Live",
        style = ArticleLabelStyle.Live,
        modifier = Modifier.padding(Spacing.md),
    )
}
