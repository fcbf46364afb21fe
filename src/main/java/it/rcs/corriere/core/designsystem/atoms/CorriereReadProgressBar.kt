package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Progress strip showing how much of the article has been read.
 *
 * The track is clipped to a rounded shape and the fill is a full-height box
 * whose width is the track width scaled by the progress.
 *
 * @param progress Progress in 0f..1f (values outside are clamped).
 * @param modifier [Modifier] applied to the outer track.
 * @param width Track width.
 * @param height Track height.
 * @param trackColor Color of the background track.
 * @param progressColor Color of the progress fill.
 */
@Composable
fun CorriereReadProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    width: Dp = ReadProgressBarDefaults.Width,
    height: Dp = ReadProgressBarDefaults.Height,
    trackColor: Color = MaterialTheme.colorScheme.outlineVariant,
    progressColor: Color = MaterialTheme.extendedColors.colorAccent,
) {
    // Clamping keeps the fill inside the track. 1.3f draws a full bar and -0.2f draws no fill.
    val clampedProgress = progress.coerceIn(0f, 1f)
    // One shape is shared by the track and the fill so their corners match.
    val shape = RoundedCornerShape(ReadProgressBarDefaults.CornerRadius)

    // The clip comes before the background so the track color stays inside the rounded corners.
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .clip(shape)
            .background(trackColor)
            .semantics(mergeDescendants = false) {
                // Accessibility services get the clamped value, not the raw one. Zero steps marks
                // the range as continuous.
                progressBarRangeInfo =
                    ProgressBarRangeInfo(
                        current = clampedProgress,
                        range = 0f..1f,
                        steps = 0,
                    )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The fill takes the track width scaled by the clamped progress, so 0.42f on a 100.dp
        // track gives 42.dp. It is clipped with the same shape so its right edge is rounded too.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(width * clampedProgress)
                .clip(shape)
                .background(progressColor),
        )
    }
}

@Preview(name = "ReadProgressBar - Light")
@Composable
private fun CorriereReadProgressBarLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereReadProgressBar(progress = 0.42f)
    }
}

@Preview(name = "ReadProgressBar - Dark")
@Composable
private fun CorriereReadProgressBarDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereReadProgressBar(progress = 0.42f)
    }
}
