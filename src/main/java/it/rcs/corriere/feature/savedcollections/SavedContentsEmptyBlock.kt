package it.rcs.corriere.feature.savedcollections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.emptyStateTaglineReading
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Empty-state block for the saved contents screen: a centered icon above a
 * centered line of copy, drawn on a rounded, filled background.
 *
 * [pageColumnPadding] is applied first in the modifier chain, so the page
 * column's lateral inset lies outside the filled background; the block's
 * own content padding sits inside it.
 *
 * @param iconPainter kind-specific icon painter, supplied by the call site.
 * @param text kind-specific empty copy, supplied by the call site.
 */
@Composable
internal fun SavedContentsEmptyBlock(
    iconPainter: Painter,
    text: String,
    modifier: Modifier = Modifier,
    iconSize: Dp = SavedContentsEmptyBlockDefaults.iconSize,
    textStyle: TextStyle = MaterialTheme.typography.emptyStateTaglineReading,
) {
    // This padding comes before clip and background, so its spacing also lies outside the filled
    // shape, with the larger xxl gap on top. The test tag sits before it and covers the whole
    // padded area.
    Column(
        modifier = modifier
            .pageColumnPadding() // outer lateral inset, outside the filled background
            .testTag("saved_collections_empty_block")
            .padding(
                start = Spacing.md,
                top = Spacing.xxl,
                end = Spacing.md,
                bottom = Spacing.md,
            )
            .clip(MaterialTheme.shapes.large)
            .background(MaterialTheme.extendedColors.colorFeatureCardBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No content description: the text below carries the meaning, so screen readers skip the
        // icon.
        Icon(
            painter = iconPainter,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colorScheme.secondary,
        )
        // Gap between the icon and the copy.
        Spacer(Modifier.height(Spacing.md))
        // TextAlign.Center is still needed: horizontalAlignment only centers the Text's box, not
        // the lines within wrapped copy.
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = textStyle,
        )
    }
}
