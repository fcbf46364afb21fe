/*
 * Paints an endlessly repeating horizontal highlight sweep behind a composable as a loading
 * placeholder. Colors fall back to the theme. One infinite transition moves a float from -1 to 2
 * every 1.2 seconds, and the draw step turns that float into the position of a base-highlight-base
 * gradient scaled by the element's width.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * Scaled by width, -1 parks the gradient fully left of the element and 2 parks it fully right.
 */
private const val SHIMMER_ANIMATION_DURATION_MS = 1_200
private const val SHIMMER_START_OFFSET = -1f
private const val SHIMMER_END_OFFSET = 2f
private val SHIMMER_PREVIEW_HEIGHT: Dp = 48.dp

/**
 * Applies an animated shimmer (skeleton loading) effect to any composable.
 *
 * Usage:
 * ```
 * Box(Modifier.size(200.dp).shimmerEffect())
 * ```
 *
 * Colors defaults to surfaceVariant / surface pair; override for on-hero contexts:
 * ```
 * Box(
 *   Modifier.shimmerEffect(
 *     baseColor = Color.White.copy(alpha = 0.2f),
 *     highlightColor = Color.White.copy(alpha = 0.4f),
 *   )
 * )
 * ```
 */
fun Modifier.shimmerEffect(
    baseColor: Color = Color.Unspecified,
    highlightColor: Color = Color.Unspecified,
): Modifier = composed {
    // Unspecified acts as the "use theme" sentinel, so explicit colors win and the defaults follow
    // the current color scheme.
    val shimmerBase = if (baseColor == Color.Unspecified) {
        MaterialTheme.colorScheme.surfaceVariant
    } else {
        baseColor
    }
    val shimmerHighlight = if (highlightColor == Color.Unspecified) {
        MaterialTheme.colorScheme.surface
    } else {
        highlightColor
    }

    // Restart mode jumps back to -1 after each pass instead of sweeping back.
    val transition = rememberInfiniteTransition(label = "ShimmerTransition")
    val offsetX by transition.animateFloat(
        initialValue = SHIMMER_START_OFFSET,
        targetValue = SHIMMER_END_OFFSET,
        animationSpec = infiniteRepeatable(
            animation = tween(SHIMMER_ANIMATION_DURATION_MS),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ShimmerTranslateX",
    )

    // The stop list is rebuilt only when a resolved color changes, not on every frame.
    val shimmerBrush = remember(shimmerBase, shimmerHighlight) {
        listOf(shimmerBase, shimmerHighlight, shimmerBase)
    }

    drawBehind {
        val width = size.width
        // Example: width 300 and offsetX 0 give a gradient from 0 to 300 with the highlight at
        // 150, while offsetX -1 places it from -300 to 0. Beyond its ends the gradient clamps to
        // the base color.
        val shift = offsetX * width
        drawRect(
            brush = Brush.linearGradient(
                colors = shimmerBrush,
                start = Offset(shift, 0f),
                end = Offset(width + shift, 0f),
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ShimmerEffectPreview() {
    // Uses the theme's default colors, so it shows the surfaceVariant and surface pair.
    CorriereTheme {
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .height(SHIMMER_PREVIEW_HEIGHT)
                .shimmerEffect(),
        )
    }
}
