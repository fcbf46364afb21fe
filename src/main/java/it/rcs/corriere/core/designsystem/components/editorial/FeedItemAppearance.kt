/*
 * Maps each FeedItemAppearance to a colour read from the current MaterialTheme, so callers choose
 * colours by appearance; in every mapping OnDark resolves to extendedColors.colorLight, and only
 * the Default branch differs.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Reads the theme, so it can only be called during composition.
 */
@Composable
fun FeedItemAppearance.textColor(): Color = when (this) {
    FeedItemAppearance.Default -> MaterialTheme.colorScheme.onBackground
    FeedItemAppearance.OnDark -> MaterialTheme.extendedColors.colorLight
}

@Composable
fun FeedItemAppearance.accentTextColor(): Color = when (this) {
    FeedItemAppearance.Default -> MaterialTheme.extendedColors.colorSectionTitle
    FeedItemAppearance.OnDark -> MaterialTheme.extendedColors.colorLight
}

@Composable
fun FeedItemAppearance.compactCardTitleColor(): Color = when (this) {
    FeedItemAppearance.Default -> MaterialTheme.extendedColors.colorCompactCardTitle
    FeedItemAppearance.OnDark -> MaterialTheme.extendedColors.colorLight
}

@Composable
fun FeedItemAppearance.reversedCardTitleColor(): Color = when (this) {
    // Default resolves to the same colour as compactCardTitleColor here, so the two functions
    // return identical values for both cases.
    FeedItemAppearance.Default -> MaterialTheme.extendedColors.colorCompactCardTitle
    FeedItemAppearance.OnDark -> MaterialTheme.extendedColors.colorLight
}

/**
 * Colour set of a feed item: the normal one on the page background ([Default]) or light text on a
 * dark band ([OnDark]).
 */
enum class FeedItemAppearance {
    Default,
    OnDark,
}
