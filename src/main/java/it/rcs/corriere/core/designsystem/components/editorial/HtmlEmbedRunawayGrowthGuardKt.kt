@file:JvmName("HtmlEmbedRunawayGrowthGuardKt")

package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * True when [step] is a positive increase no larger than the maximum runaway step and, when
 * [referenceStep] is given, within the step tolerance of it.
 */
fun isViewportCoupledStep(step: Dp, referenceStep: Dp?): Boolean {
    // Non-positive steps and steps over 24dp never count.
    if (step <= 0.dp || step > HtmlEmbedRunawayGrowthGuard.MAX_RUNAWAY_STEP) return false
    // The tolerance is inclusive: 10dp against 11dp matches, against 11.5dp it does not.
    return referenceStep == null || abs((step - referenceStep).value) <= HtmlEmbedRunawayGrowthGuard.RUNAWAY_STEP_TOLERANCE.value
}
