/*
 * Holds two composable lambdas that each draw CorriereImageSlider over
 * CorriereImageSliderKt.PREVIEW_IMAGES, with Spacing.md vertical padding. composableLambdaInstance
 * builds each one once under a fixed key, so every caller gets the same instance. Both bodies
 * follow one order. They ask the composer whether to run, open a trace section only while tracing
 * is on, and call the slider. They then close the trace, or skip to the group end instead.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

// Singleton composable lambdas showing the image slider with the preview images and vertical padding.
object `ComposableSingletons$CorriereImageSliderKt` {
    /**
     * The key -404775582 identifies this lambda to the composer and reappears as the id of its
     * trace event.
     */
    internal val `lambda$_404775582`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-404775582, false) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C360@14208L131:CorriereImageSlider.kt#3k25a3")
            // With changed = 2, (2 and 3) equals 2 and the first argument is false, so the
            // composer may skip the body. With changed = 0 or 1 the argument is true and the body
            // runs.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-404775582, changed, -1,
                        "it.rcs.corriere.core.designsystem.components.editorial.ComposableSingletons\$CorriereImageSliderKt.lambda\$-404775582.<anonymous> (CorriereImageSlider.kt:360)")
                }
                // 48: modifier is static; 4: third parameter uses its default
                CorriereImageSliderKt.CorriereImageSlider(CorriereImageSliderKt.PREVIEW_IMAGES,
                    Modifier.padding(vertical = Spacing.md), 0.0f, composer, 48, 4)
                // Tracing is checked again before the end event, so a section is closed only when
                // one could have been opened.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipping, the slider composed last time stays in place and nothing here is
                // re-run.
                composer.skipToGroupEnd()
            }
            Unit
        } as Function2<Composer, Int, Unit>

    /**
     * Same body as the lambda above; only the key -975556310 and its trace label differ.
     */
    internal val `lambda$_975556310`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-975556310, false) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C371@14515L131:CorriereImageSlider.kt#3k25a3")
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-975556310, changed, -1,
                        "it.rcs.corriere.core.designsystem.components.editorial.ComposableSingletons\$CorriereImageSliderKt.lambda\$-975556310.<anonymous> (CorriereImageSlider.kt:371)")
                }
                CorriereImageSliderKt.CorriereImageSlider(CorriereImageSliderKt.PREVIEW_IMAGES,
                    Modifier.padding(vertical = Spacing.md), 0.0f, composer, 48, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        } as Function2<Composer, Int, Unit>
}
