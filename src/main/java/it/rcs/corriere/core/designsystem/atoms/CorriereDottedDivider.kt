/*
 * Draws a full-width dotted horizontal line in Compose. The dash and gap lengths are converted
 * from Dp to pixels at the current density and turned into a dash path effect. That effect is
 * applied to one line drawn through the vertical center of a Canvas as tall as the stroke. Two
 * previews show it under two theme settings.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Divider punteggiato riutilizzabile.
 *
 * Il colore predefinito viene preso dai token espansi ([extendedColors.colorFiletti]) e quindi
 * cambia automaticamente tra light e dark mode.
 */
@Composable
fun CorriereDottedDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.extendedColors.colorFiletti,
    dashLength: Dp = 2.dp,
    gapLength: Dp = 4.dp,
    thickness: Dp = 1.dp,
) {
    val density = LocalDensity.current
    // Keyed on density so the pixel lengths follow density changes; at density 2 the defaults give
    // [4f, 8f].
    val intervals = remember(dashLength, gapLength, density) {
        floatArrayOf(
            with(density) { dashLength.toPx() },
            with(density) { gapLength.toPx() },
        )
    }
    // Rebuilt only when a new intervals array is produced.
    val effect = remember(intervals) {
        PathEffect.dashPathEffect(intervals, 0f)
    }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness),
    ) {
        // The canvas is exactly the stroke's thickness tall, so a stroke centered here fills it;
        // for example, 1 dp at density 3 gives a height of 3 px and a centerY of 1.5.
        val centerY = size.height / 2f
        // A Butt cap keeps each dash exactly dashLength long.
        drawLine(
            color = color,
            start = Offset(0f, centerY),
            end = Offset(size.width, centerY),
            strokeWidth = thickness.toPx(),
            cap = StrokeCap.Butt,
            pathEffect = effect,
        )
    }
}

@Preview
@Composable
private fun CorriereDottedDividerLightPreview() {
    CorriereTheme(false) {
        // The padding sits outside fillMaxWidth, so the line is inset 16 dp from each side.
        CorriereDottedDivider(Modifier.padding(16.dp))
    }
}

@Preview
@Composable
private fun CorriereDottedDividerDarkPreview() {
    CorriereTheme(true) {
        CorriereDottedDivider(Modifier.padding(16.dp))
    }
}
