package it.rcs.corriere.core.designsystem.molecules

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
                startGlyph = { StartGlyph() },
                endGlyph = { EndGlyph() },
            )
        }
    }
}
