/*
 * Draws a design-system radio button directly on a Canvas and previews it in both states. The
 * composable reads its colors from MaterialTheme before drawing, then takes its size, ring width
 * and dot size from CorriereRadioButtonDefaults, turning the dp values into pixels inside the draw
 * lambda. The previews share one row of content and wrap it in CorriereTheme with a light or dark
 * flag.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * UI primitive: radio button disegnato su Canvas.
 *  - selected: ring outline `colorAccent` + dot centrale `colorAccent`
 *  - unselected: outline `onSurfaceVariant` sola, no dot
 */
@Composable
fun CorriereRadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Colors are read here in composition because MaterialTheme cannot be read from inside the
    // non-composable draw lambda.
    val ringColor = if (selected) MaterialTheme.extendedColors.colorAccent else MaterialTheme.colorScheme.onSurfaceVariant
    val primary = MaterialTheme.extendedColors.colorAccent
    // The fixed size is chained after the caller's modifier, so the caller's modifiers are applied
    // before it.
    Canvas(modifier = modifier.size(CorriereRadioButtonDefaults.Size)) {
        val ringStroke = CorriereRadioButtonDefaults.RingWidth.toPx()
        // A Stroke is centered on the circle's path, so half the stroke width is taken off each
        // side. For example, a 24px canvas with a 2px stroke gives a radius of 11px, and the outer
        // edge lands exactly on the canvas bound.
        val ringRadius = (size.minDimension - ringStroke) / 2f
        drawCircle(
            color = ringColor,
            radius = ringRadius,
            style = Stroke(width = ringStroke),
        )
        if (selected) {
            // The dot uses the default fill style and default center, so it stays concentric with
            // the ring.
            drawCircle(
                color = primary,
                radius = CorriereRadioButtonDefaults.DotSize.toPx() / 2f,
            )
        }
    }
}

// ---------- Preview ----------

@Preview
@Composable
private fun CorriereRadioButtonLightPreview() = CorriereTheme(false) { CorriereRadioButtonPreviewContent() }

@Preview
@Composable
private fun CorriereRadioButtonDarkPreview() = CorriereTheme(true) { CorriereRadioButtonPreviewContent() }

@Preview
@Composable
private fun CorriereRadioButtonLargeFontPreview() = CorriereTheme(false) { CorriereRadioButtonPreviewContent() }

@Composable
private fun CorriereRadioButtonPreviewContent() {
    // Top alignment keeps both buttons on a common top edge.
    Row(
        modifier = Modifier.padding(Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        CorriereRadioButton(selected = false)
        CorriereRadioButton(selected = true)
    }
}
