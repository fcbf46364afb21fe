package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.material3.Text
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import kotlin.math.roundToInt

/**
 * Discrete step slider: a track with one dot per step, for a finite number
 * of discrete levels.
 *
 * Layout direction is forced to LTR: the track grows left-to-right, as do
 * [startGlyph] and [endGlyph], regardless of the screen locale.
 *
 * The pure math ([stepSliderStepAt], [stepSliderCenterX]) lives in
 * `CorriereStepSliderGeometry.kt`, the drag gesture
 * ([detectStepSliderGestures]) in `CorriereStepSliderGestures.kt`.
 */
@Composable
fun CorriereStepSlider(
    value: Int,
    stepCount: Int,
    label: String,
    stateDescription: String,
    onPreview: (Int) -> Unit,
    onCommit: (Int) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    startGlyph: @Composable () -> Unit = { StartGlyph() },
    endGlyph: @Composable () -> Unit = { EndGlyph() },
) {
    // ProgressBarRangeInfo below gets stepCount - 2 intermediate steps, so fewer than 2 steps
    // would give a negative count. This throws during composition rather than drawing a broken
    // track.
    require(stepCount > 1) { "A step slider needs at least 2 steps, was $stepCount" }
    // An out-of-range value is drawn at the nearest end, e.g. 0 shows as step 1 and 9 shows as
    // step 7 when stepCount is 7. Callbacks still only ever receive steps in 1..stepCount.
    val current = value.coerceIn(1, stepCount)
    // rememberUpdatedState keeps the latest callbacks reachable from the
    // long-lived semantics lambda and pointerInput block.
    val showPreview = rememberUpdatedState(onPreview)
    // Both the accessibility action and the drag gesture commit through this one state, so both
    // always reach the latest onCommit.
    val commit = rememberUpdatedState(onCommit)
    val cancel = rememberUpdatedState(onCancel)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .stepSliderSemantics(label, stateDescription, current, stepCount) { commit.value(it) },
        contentAlignment = Alignment.Center,
    ) {
        // Forced LTR so the track direction is deterministic.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = CorriereStepSliderDefaults.ContainerHorizontalPadding,
                        vertical = CorriereStepSliderDefaults.ContainerVerticalPadding,
                    ),
                horizontalArrangement = Arrangement.spacedBy(CorriereStepSliderDefaults.GlyphToTrackSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Because the Row is forced to LTR, startGlyph always sits left of the track and
                // endGlyph right of it.
                startGlyph()
                StepSliderTrack(
                    step = current,
                    stepCount = stepCount,
                    modifier = Modifier
                        .weight(1f)
                        // Explicit left→right for drag math (press x left→right
                        // increases the step) independent of LayoutDirection.
                        .stepSliderGestures(
                            stepCount = stepCount,
                            onPreview = { showPreview.value(it) },
                            onCommit = { commit.value(it) },
                            onCancel = { cancel.value() },
                        ),
                )
                endGlyph()
            }
        }
    }
}

/**
 * Semantics for the step slider: announces [label] as content description and
 * [stateDescription] (current step, already formatted by the caller), exposes
 * discrete progress 1..[stepCount] via `ProgressBarRangeInfo(step,
 * 1f..stepCount, stepCount-2)`, and supports the SetProgress action, which
 * jumps to the rounded value and emits [onCommit] only on a real change.
 * `clearAndSetSemantics` hides the children from accessibility services.
 */
private fun Modifier.stepSliderSemantics(
    label: String,
    stateDescription: String,
    step: Int,
    stepCount: Int,
    onCommit: (Int) -> Unit,
): Modifier = this.clearAndSetSemantics {
    contentDescription = label
    this.stateDescription = stateDescription
    // The steps count excludes both ends. With 7 steps the range is 1..7 with 5 values in between.
    progressBarRangeInfo = ProgressBarRangeInfo(
        current = step.toFloat(),
        range = 1f..stepCount.toFloat(),
        steps = stepCount - 2,
    )
    setProgress { targetProgress ->
        val target = targetProgress.roundToInt().coerceIn(1, stepCount)
        // Setting the step that is already shown emits nothing, but the action still reports
        // itself handled.
        if (target != step) onCommit(target)
        true
    }
    onClick { true }
}

/* --------------------------------------------------------------------------- */
/* Gesture — positions are expressed in canvas space [0..width] and mapped to
 * a step by stepSliderStepAt; the preview/commit/cancel routing lives in
 * detectStepSliderGestures.
 * --------------------------------------------------------------------------- */

private fun Modifier.stepSliderGestures(
    stepCount: Int,
    onPreview: (Int) -> Unit,
    onCommit: (Int) -> Unit,
    onCancel: () -> Unit,
): Modifier = this.pointerInput(stepCount) {
    // The track is inset by one dot radius at each end, so the first and last dots are fully
    // drawn. Hit-testing, drawing and thumb placement must all use the same inset, or touches map
    // to the wrong dot. This value is read once per pointerInput start, which restarts only when
    // stepCount changes. size.width is read per event, so each x is measured against the current
    // width.
    val paddingPx = with(this) { dotRadiusPx() }
    detectStepSliderGestures(
        stepAt = { x -> stepSliderStepAt(x, stepCount, size.width.toFloat(), paddingPx) },
        onPreview = onPreview,
        onCommit = onCommit,
        onCancel = onCancel,
    )
}

/* --------------------------------------------------------------------------- */
/* Visual                                                                       */
/* --------------------------------------------------------------------------- */

@Composable
private fun StepSliderTrack(
    step: Int,
    stepCount: Int,
    modifier: Modifier = Modifier,
) {
    val accent = MaterialTheme.extendedColors.colorAccent
    val trackColor = MaterialTheme.colorScheme.outlineVariant
    val dotColor = MaterialTheme.colorScheme.outline
    // The width is kept in state and read inside the thumb's offset lambda, so a resize moves the
    // thumb during layout. Before the first measure it is 0, and the thumb is positioned against a
    // zero-width track.
    val canvasWidth = remember { mutableIntStateOf(0) }
    Box(
        modifier = modifier
            .heightIn(min = CorriereStepSliderDefaults.MinTouchHeight)
            .onSizeChanged { canvasWidth.intValue = it.width },
        contentAlignment = Alignment.CenterStart,
    ) {
        // This is the same width that onSizeChanged reports, because the Canvas fills the Box. The
        // thumb and the dots therefore share one coordinate space.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(CorriereStepSliderDefaults.DotSize),
        ) {
            drawStepTrack(
                step = step,
                stepCount = stepCount,
                activeColor = accent,
                trackColor = trackColor,
                dotColor = dotColor,
            )
        }
        // A Density is passed because dotRadiusPx needs one. The offset block provides it at
        // layout time.
        StepSliderThumb(color = accent) { density ->
            stepSliderCenterX(
                step = step,
                stepCount = stepCount,
                trackWidthPx = canvasWidth.intValue.toFloat(),
                insetPx = with(density) { dotRadiusPx() },
            )
        }
    }
}

/**
 * Draws the full background track, the active segment from the start up to
 * the current step's center, and one dot per step. **Dots are decorative
 * only**: the parent `clearAndSetSemantics` is the sole semantics source.
 */
private fun DrawScope.drawStepTrack(
    step: Int,
    stepCount: Int,
    activeColor: Color,
    trackColor: Color,
    dotColor: Color,
) {
    val centerY = size.height / 2f
    val strokePx = CorriereStepSliderDefaults.TrackThickness.toPx()
    val padding = dotRadiusPx()
    val thumbCenterX = stepSliderCenterX(step, stepCount, size.width, padding)

    // Base track (full background)
    drawLine(
        color = trackColor,
        start = Offset(0f, centerY),
        end = Offset(size.width, centerY),
        strokeWidth = strokePx,
        cap = StrokeCap.Round,
    )
    // Active segment on [0 .. thumbCenterX].
    drawLine(
        color = activeColor,
        start = Offset(0f, centerY),
        end = Offset(thumbCenterX, centerY),
        strokeWidth = strokePx,
        cap = StrokeCap.Round,
    )
    // Dots: up to the current step in activeColor, the rest in dotColor
    for (i in 1..stepCount) {
        // Dots up to and including the current step are active. For example, at step 3 of 7, dots
        // 1–3 use the accent color.
        val dotColorHere = if (i <= step) activeColor else dotColor
        drawCircle(
            color = dotColorHere,
            radius = padding,
            center = Offset(
                stepSliderCenterX(i, stepCount, size.width, padding),
                centerY,
            ),
        )
    }
}

/**
 * Circular thumb with a drop shadow, placed by an absolute x offset so that
 * its center lands on [centerXPx].
 */
@Composable
private fun StepSliderThumb(
    color: Color,
    centerXPx: (Density) -> Float,
) {
    Box(
        modifier = Modifier
            .offset {
                // Half the thumb is subtracted so the thumb's center, not its left edge, lands on
                // the step center.
                val thumbHalf = CorriereStepSliderDefaults.ThumbSize.toPx() / 2f
                // Only x is offset. Vertical centering comes from the parent Box's CenterStart
                // alignment, and the result is rounded to whole pixels.
                IntOffset(x = (centerXPx(this) - thumbHalf).roundToInt(), y = 0)
            }
            .size(CorriereStepSliderDefaults.ThumbSize)
            .shadow(elevation = CorriereStepSliderDefaults.ThumbElevation, shape = CircleShape)
            .background(
                color = color,
                shape = CircleShape,
            ),
    )
}

/* --------------------------------------------------------------------------- */
/* Preview                                                                      */
/* --------------------------------------------------------------------------- */

@Preview(name = "Step slider · Week", showBackground = true)
@Composable
private fun CorriereStepSliderLightPreview() {
    CorriereTheme(darkTheme = false) { CorriereStepSliderPreviewContent() }
}

@Preview(name = "Step slider · Night", showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun CorriereStepSliderDarkPreview() {
    CorriereTheme(darkTheme = true) { CorriereStepSliderPreviewContent() }
}

@Composable
private fun CorriereStepSliderPreviewContent() {
    Column {
        STEP_SLIDER_PREVIEW_STEPS.forEach { step ->
            val desc = "Level $step of 7"
            CorriereStepSlider(
                value = step.toInt(),
                stepCount = 7,
                label = "Text size",
                stateDescription = desc,
                onPreview = {},
                onCommit = {},
                onCancel = {},
            )
        }
    }
}

/** Default glyph at the slider's start: a small letter, for the smallest step. */
@Composable
private fun StartGlyph() {
    Text(text = "A", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodySmall)
}

/** Default glyph at the slider's end: a large letter, for the largest step. */
@Composable
private fun EndGlyph() {
    Text(text = "A", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleLarge)
}
