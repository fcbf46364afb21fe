/*
 * Holds four prebuilt composable lambdas, each of which renders one FloatingPillLoader. The first
 * argument is either the fixed text "Rimozione in corso" or null. Each lambda checks
 * shouldExecute, opens a trace event only while tracing is active, calls the loader, and then
 * closes the trace; if execution is not needed, it skips to the end of its group. Nothing is
 * remembered and no state is shared. The lambdas keyed 788977541 and 297978277 pass the same text,
 * and those keyed 657767564 and -942456450 both pass null.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Because this is an object, its four lambdas are built once and the same instances are reused by
 * every caller.
 */
object `ComposableSingletons$FloatingPillLoaderKt` {
    /**
     * Passes the fixed text, with 6 and 2 as the last two arguments, whereas the null-text lambdas
     * pass 0 and 3.
     */
    internal val `lambda$788977541`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        788977541,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C80@3194L47:FloatingPillLoader.kt#y9wsxn")
            // The first argument is false when the low two bits of int equal 2, letting the
            // composer skip. For example, int = 6 gives 6 and 3 = 2, so false, while int = 0 gives
            // 0, so true.
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        788977541,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FloatingPillLoaderKt.lambda\$788977541.<anonymous> (FloatingPillLoader.kt:80)"
                    )
                }
                FloatingPillLoader(
                    "Rimozione in corso",
                    null,
                    composer,
                    6,
                    2
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // No trace event was opened on this path, so there is nothing to close.
                composer.skipToGroupEnd()
            }
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Passes null for both leading arguments, so what is shown depends on how FloatingPillLoader
     * handles a null first argument.
     */
    internal val `lambda$657767564`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        657767564,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C88@3443L20:FloatingPillLoader.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        657767564,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FloatingPillLoaderKt.lambda\$657767564.<anonymous> (FloatingPillLoader.kt:88)"
                    )
                }
                FloatingPillLoader(
                    null,
                    null,
                    composer,
                    0,
                    3
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Produces the same null-text call as the lambda keyed 657767564 under a different key.
     */
    internal val `lambda$_942456450`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -942456450,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C72@2969L20:FloatingPillLoader.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -942456450,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FloatingPillLoaderKt.lambda\$-942456450.<anonymous> (FloatingPillLoader.kt:72)"
                    )
                }
                FloatingPillLoader(
                    null,
                    null,
                    composer,
                    0,
                    3
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Produces the same fixed-text call as the lambda keyed 788977541 under a different key.
     */
    internal val `lambda$297978277`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        297978277,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C96@3665L47:FloatingPillLoader.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        297978277,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FloatingPillLoaderKt.lambda\$297978277.<anonymous> (FloatingPillLoader.kt:96)"
                    )
                }
                FloatingPillLoader(
                    "Rimozione in corso",
                    null,
                    composer,
                    6,
                    2
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        },
    ) as Function2<Composer, Int, Unit>
}
