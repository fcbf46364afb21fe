package it.rcs.corriere.core.domain.textsize.usecase

import it.rcs.corriere.core.domain.textsize.model.TextSizeStep

/**
 * Maps the device's font scale (percent, e.g. 100.0) to the closest
 * [TextSizeStep].
 *
 * Non-finite inputs (NaN, infinity) fall back to [TextSizeStep.DEFAULT].
 */
class ResolveInitialCustomStepUseCase {

    operator fun invoke(systemBodyScalePercent: Float): TextSizeStep {
        // A NaN distance would make the minBy comparison meaningless, so non-finite input is
        // handled first.
        if (!systemBodyScalePercent.isFinite()) return TextSizeStep.DEFAULT
        // If system scale is at or above the top anchor, return MAX directly.
        if (systemBodyScalePercent >= STEP_ANCHORS_PERCENT.last()) {
            return TextSizeStep.ALL.last()
        }
        // Otherwise pick the closest anchor index to the given percent.
        val index = STEP_ANCHORS_PERCENT.indices.minBy { i ->
            kotlin.math.abs(STEP_ANCHORS_PERCENT[i] - systemBodyScalePercent)
        }
        // Anchors and ALL both have seven entries, so index i is step i + 1. For example, 104 is 4
        // from 100 and 5 from 109, giving step 4. Inputs below 86 give step 1.
        return TextSizeStep.ALL[index]
    }

    private companion object {
        /**
         * Reference scale values (percent), one per step. The input
         * is mapped to the nearest anchor; on a tie the lower step wins.
         */
        val STEP_ANCHORS_PERCENT = listOf(86f, 91f, 95f, 100f, 109f, 118f, 132f)
    }
}
