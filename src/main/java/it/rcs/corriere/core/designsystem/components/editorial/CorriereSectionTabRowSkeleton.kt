/*
 * Draws a loading placeholder for a section tab row. CorriereSectionTabRowSkeleton lays out one
 * scrollable row and emits one SkeletonTabPlaceholder for each entry in SKELETON_TAB_WIDTHS. Each
 * placeholder is a pill-shaped box filled with the theme's surfaceVariant colour and overlaid with
 * the shimmer effect. Two previews render the row under the light and the dark CorriereTheme.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.atoms.shimmerEffect
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Loading-state placeholder for a section tab row: a horizontally scrollable row of
 * fixed-height rounded shapes with a shimmer effect, without rendering any text or
 * interactive surface.
 */
@Composable
fun CorriereSectionTabRowSkeleton(modifier: Modifier = Modifier) {
    // The padding comes after horizontalScroll, so it pads the scrolling content: the 16dp edge
    // insets scroll away with the tabs instead of staying fixed at the viewport edges. The content
    // is 490dp of tabs plus six Spacing.sm gaps and 32dp of padding, so it scrolls on narrow
    // screens.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(
                PaddingValues(
                    horizontal = SKELETON_ROW_HORIZONTAL_PADDING,
                    vertical = SKELETON_ROW_VERTICAL_PADDING,
                ),
            ),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        // The list holds seven widths, so seven placeholders are drawn, and their uneven widths
        // are kept in list order.
        SKELETON_TAB_WIDTHS.forEach { width ->
            SkeletonTabPlaceholder(width = width)
        }
    }
}

@Composable
private fun SkeletonTabPlaceholder(width: Dp) {
    // Clipping comes before background and shimmerEffect, so both the fill and the shimmer stay
    // inside the rounded shape. Without the clip, the fill would paint a plain rectangle.
    Box(
        modifier = Modifier
            .size(width = width, height = SKELETON_TAB_HEIGHT)
            .clip(RoundedCornerShape(SKELETON_TAB_CORNER_RADIUS))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .shimmerEffect(),
    )
}

/** Height of each placeholder tab. */
private val SKELETON_TAB_HEIGHT = 32.dp

/** Placeholder tab widths, one per tab. */
private val SKELETON_TAB_WIDTHS = listOf(60.dp, 80.dp, 72.dp, 68.dp, 76.dp, 64.dp, 70.dp)

/** Half of [SKELETON_TAB_HEIGHT], giving a fully-rounded pill. */
private val SKELETON_TAB_CORNER_RADIUS = 16.dp

/** Row padding. */
private val SKELETON_ROW_HORIZONTAL_PADDING = 16.dp
/**
 * With 8dp above and below each 32dp tab, the whole row is 48dp tall.
 */
private val SKELETON_ROW_VERTICAL_PADDING = 8.dp

// region Previews

@Preview(name = "SectionTabRow skeleton — Light", showBackground = true)
@Composable
private fun CorriereSectionTabRowSkeletonLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereSectionTabRowSkeleton()
    }
}

@Preview(name = "SectionTabRow skeleton — Dark", showBackground = true, backgroundColor = 0xFF1A1A1A)
@Composable
private fun CorriereSectionTabRowSkeletonDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereSectionTabRowSkeleton()
    }
}

// endregion
