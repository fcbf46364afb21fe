/*
 * Holds three composable lambdas, each drawing CorriereSectionHeader with a fixed title. Economia
 * and Politica get a remembered no-op click handler, and Cronache gets null in that place. Each
 * body asks the composer whether it must run and wraps the header call in a trace section only
 * while tracing is active. Otherwise it skips to the end of its group. The remember steps run in
 * the same order on every composition, because the composer finds stored values by their position
 * in the slot table.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Singleton composable lambdas showing section headers with and without a click handler.
object `ComposableSingletons$CorriereSectionHeaderKt` {
    internal val `lambda$108037302`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(108037302, false) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C145@5554L2,143@5464L103:CorriereSectionHeader.kt#3k25a3")
            // For example, changed = 2 gives (2 and 3) == 2, so a false first argument lets the
            // composer skip. Changed = 0 forces the body to run.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(108037302, changed, -1,
                        "it.rcs.corriere.core.designsystem.components.editorial.ComposableSingletons\$CorriereSectionHeaderKt.lambda\$108037302.<anonymous> (CorriereSectionHeader.kt:143)")
                }
                // Remembered no-op click handler
                sourceInformationMarkerStart(composer, 744635320, "CC(remember):CorriereSectionHeader.kt#9igjgp")
                // On first composition the slot holds Composer.Empty, so an empty lambda is
                // created and stored. Later compositions read that same instance back, and the
                // handler passed to the header stays equal between runs.
                var remembered: Any? = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    remembered = { Unit }
                    composer.updateRememberedValue(remembered)
                }
                // The slot only ever receives the lambda written just above, so this cast matches
                // what was stored.
                val function = remembered as () -> Unit
                // Closes the remember marker opened before the slot read; each start marker needs
                // this matching end.
                sourceInformationMarkerEnd(composer)
                CorriereSectionHeaderKt.CorriereSectionHeader("Economia", function, null, composer, 54, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping leaves the header composed earlier untouched, including its remembered
                // handler.
                composer.skipToGroupEnd()
            }
            Unit
        } as Function2<Composer, Int, Unit>

    internal val `lambda$1588020795`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1588020795, false) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C154@5770L105:CorriereSectionHeader.kt#3k25a3")
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1588020795, changed, -1,
                        "it.rcs.corriere.core.designsystem.components.editorial.ComposableSingletons\$CorriereSectionHeaderKt.lambda\$1588020795.<anonymous> (CorriereSectionHeader.kt:154)")
                }
                // Null is passed as the handler, so unlike the other two lambdas this body reads
                // and writes no remember slot.
                CorriereSectionHeaderKt.CorriereSectionHeader("Cronache", null, null, composer, 54, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        } as Function2<Composer, Int, Unit>

    internal val `lambda$1697307690`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1697307690, false) { composer: Composer, changed: Int ->
            sourceInformation(composer, "C167@6153L2,165@6063L103:CorriereSectionHeader.kt#3k25a3")
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1697307690, changed, -1,
                        "it.rcs.corriere.core.designsystem.components.editorial.ComposableSingletons\$CorriereSectionHeaderKt.lambda\$1697307690.<anonymous> (CorriereSectionHeader.kt:165)")
                }
                // Remembered no-op click handler
                sourceInformationMarkerStart(composer, -974879188, "CC(remember):CorriereSectionHeader.kt#9igjgp")
                // Same remember pattern as lambda$108037302 but inside its own marker group, so
                // this lambda keeps its own stored handler.
                var remembered: Any? = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    remembered = { Unit }
                    composer.updateRememberedValue(remembered)
                }
                val function = remembered as () -> Unit
                sourceInformationMarkerEnd(composer)
                CorriereSectionHeaderKt.CorriereSectionHeader("Politica", function, null, composer, 54, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Leaves the previously composed Politica header as it was.
                composer.skipToGroupEnd()
            }
            Unit
        } as Function2<Composer, Int, Unit>
}
