/*
 * Holds fixed layout tokens for the poll card, mostly drawn from the shared Spacing scale. These
 * cover card padding, option and result row heights, borders, elevation, the photo grid, slot
 * sizes and button bounds. The three shapes are getters rather than stored values, so each read
 * looks up MaterialTheme and follows the active theme.
 */
package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Design tokens specific to [PollCard].
 */
internal object PollCardDefaults {
    // Outer padding around the card's content
    val CardHorizontalPadding = Spacing.lg
    val CardTopPadding = Spacing.xl
    val CardBottomPadding = Spacing.sm

    // Option row sizing
    val OptionMinHeight: Dp = 52.dp
    val ResultRowMinHeight: Dp = 52.dp
    /**
     * This is 26dp above ThumbnailSize, so a result row that carries an 84dp thumbnail gets a
     * taller floor than a plain result row.
     */
    val ResultRowWithThumbnailMinHeight: Dp = 110.dp
    val OptionHorizontalPadding = Spacing.xl
    val OptionVerticalPadding = Spacing.sm
    val BorderWidth: Dp = Spacing.dot
    val SelectedBorderWidth: Dp = Spacing.xxs
    val SelectedElevation: Dp = 4.dp
    val NoElevation: Dp = 0.dp

    // Photo grid
    const val PHOTO_COLUMNS: Int = 2
    val PhotoGutter = Spacing.sm
    val PhotoTilePadding = Spacing.xs
    val PhotoTitleGap = Spacing.md

    // Slot sizes
    val ThumbnailSize: Dp = 84.dp
    val ThumbnailGap = Spacing.lg
    val PercentGap = Spacing.sm
    val VotersIconSize = Spacing.lg

    // Buttons
    val ButtonMaxWidth: Dp = 168.dp
    val ButtonMinHeight: Dp = 40.dp

    /**
     * Reading MaterialTheme.shapes needs a composable context, so this getter and the two below
     * can only be read during composition.
     */
    val CardShape: Shape
        @Composable get() = MaterialTheme.shapes.medium

    val OptionShape: Shape
        @Composable get() = MaterialTheme.shapes.medium

    val PhotoShape: Shape
        @Composable get() = MaterialTheme.shapes.small
}
