/*
 * Holds six prebuilt composable lambdas, each of which renders one FeedbackToastPill with a fixed
 * ToastVariant. Success and Error get a remembered no-op click handler, and Removed gets only a
 * label. Every lambda runs in the same order: record source information, ask the composer whether
 * to execute, open a trace event only while tracing is active, call the pill, and close the trace.
 * If the composer does not need the body, the lambda skips to the end of its group instead. Each
 * remembered handler lives in the composer slot of the group that created it, so the lambdas share
 * no state, and three pairs of them produce identical content.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Because this is an object, its lambdas are built once, on first access, and the same instances
 * are then handed to every composition that refers to them.
 */
object `ComposableSingletons$FeedbackToastPillKt` {
    /**
     * Renders a Success pill labelled "Da leggere" with a no-op handler. The lambda keyed
     * -1602652175 produces the same content under a different key.
     */
    internal val `lambda$_1605448441`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1605448441,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C153@5778L2,150@5632L174:FeedbackToastPill.kt#y9wsxn")
            // The first argument is false only when the low two bits of int equal 2, which lets
            // the composer skip. For example, int = 2 gives 2 and 3 = 2, so false, while int = 1
            // gives 1, so true. The second argument passes bit 0 of int.
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                // A trace event is started only while a trace is recording, and the traceEventEnd
                // below checks the same condition, so start and end stay paired.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1605448441,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FeedbackToastPillKt.lambda\$-1605448441.<anonymous> (FeedbackToastPill.kt:150)"
                    )
                }
                // This start marker and the sourceInformationMarkerEnd after the remember block
                // must stay together around the slot read and write.
                sourceInformationMarkerStart(composer, -942687543, "CC(remember):FeedbackToastPill.kt#9igjgp")
                // On first composition the slot holds Composer.Empty, so a new no-op lambda is
                // stored. Later recompositions read back that same instance, which keeps the
                // handler passed to ToastVariant.Success identical between passes.
                var clickHandler = composer.rememberedValue()
                if (clickHandler === Composer.Empty) {
                    clickHandler = { }
                    composer.updateRememberedValue(clickHandler)
                }
                sourceInformationMarkerEnd(composer)

                // The cast to () -> Unit holds because this slot only ever receives the no-op
                // lambda written just above.
                FeedbackToastPill(
                    ToastVariant.Success("Da leggere", clickHandler as () -> Unit),
                    null,
                    composer,
                    0,
                    2
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // On this path no trace event was opened and no slot was touched, so the whole
                // group is passed over as it stands.
                composer.skipToGroupEnd()
            }
        },
    ) as Function2<Composer, Int, Unit>

    /**
     * Renders an Error pill whose only argument is a remembered no-op handler. The lambda keyed
     * 1040935010 produces the same content.
     */
    internal val `lambda$_547453642`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -547453642,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C200@7235L2,200@7176L63:FeedbackToastPill.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -547453642,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FeedbackToastPillKt.lambda\$-547453642.<anonymous> (FeedbackToastPill.kt:200)"
                    )
                }
                // This is the same remember pattern as the Success lambda but with its own marker
                // key, so this handler sits in this lambda's group and is not shared.
                sourceInformationMarkerStart(composer, -2116937640, "CC(remember):FeedbackToastPill.kt#9igjgp")
                var clickHandler = composer.rememberedValue()
                if (clickHandler === Composer.Empty) {
                    clickHandler = { }
                    composer.updateRememberedValue(clickHandler)
                }
                sourceInformationMarkerEnd(composer)

                // The handler is remembered before the pill is built, so the Error variant
                // receives the stored instance rather than a fresh lambda on each pass.
                FeedbackToastPill(
                    ToastVariant.Error(clickHandler as () -> Unit),
                    null,
                    composer,
                    0,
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
    /**
     * Renders a Removed pill with only the "Da leggere" label, so nothing is remembered and no
     * remember markers are needed. The lambda keyed 1621284746 produces the same content.
     */
    internal val `lambda$302551310`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        302551310,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C184@6648L80:FeedbackToastPill.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        302551310,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FeedbackToastPillKt.lambda\$302551310.<anonymous> (FeedbackToastPill.kt:184)"
                    )
                }
                FeedbackToastPill(
                    ToastVariant.Removed("Da leggere"),
                    null,
                    composer,
                    0,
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

    /**
     * Produces the same Success pill as the lambda keyed -1605448441; only the lambda key and the
     * remember marker key differ.
     */
    internal val `lambda$_1602652175`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1602652175,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C166@6147L2,163@6001L174:FeedbackToastPill.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1602652175,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FeedbackToastPillKt.lambda\$-1602652175.<anonymous> (FeedbackToastPill.kt:163)"
                    )
                }
                sourceInformationMarkerStart(composer, 1744524083, "CC(remember):FeedbackToastPill.kt#9igjgp")
                // Empty on first composition only; after that, this group's own slot returns the
                // stored no-op handler.
                var clickHandler = composer.rememberedValue()
                if (clickHandler === Composer.Empty) {
                    clickHandler = { }
                    composer.updateRememberedValue(clickHandler)
                }
                sourceInformationMarkerEnd(composer)

                FeedbackToastPill(
                    ToastVariant.Success("Da leggere", clickHandler as () -> Unit),
                    null,
                    composer,
                    0,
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

    /**
     * Produces the same Removed pill as the lambda keyed 302551310 under a different key.
     */
    internal val `lambda$1621284746`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1621284746,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C176@6373L80:FeedbackToastPill.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1621284746,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FeedbackToastPillKt.lambda\$1621284746.<anonymous> (FeedbackToastPill.kt:176)"
                    )
                }
                FeedbackToastPill(
                    ToastVariant.Removed("Da leggere"),
                    null,
                    composer,
                    0,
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

    /**
     * Produces the same Error pill as the lambda keyed -547453642, with its own remembered
     * handler.
     */
    internal val `lambda$1040935010`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1040935010,
        /* tracked = */ false,
        { composer: Composer, int: Int ->
            sourceInformation(composer, "C192@6981L2,192@6922L63:FeedbackToastPill.kt#y9wsxn")
            if (composer.shouldExecute((int and 3) != 2, int and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1040935010,
                        int,
                        -1,
                        "it.rcs.corriere.core.designsystem.components.saved.ComposableSingletons\$FeedbackToastPillKt.lambda\$1040935010.<anonymous> (FeedbackToastPill.kt:192)"
                    )
                }
                sourceInformationMarkerStart(composer, -388833148, "CC(remember):FeedbackToastPill.kt#9igjgp")
                // The handler is looked up in this group's slot, independent of the slot used by
                // the other Error lambda.
                var clickHandler = composer.rememberedValue()
                if (clickHandler === Composer.Empty) {
                    clickHandler = { }
                    composer.updateRememberedValue(clickHandler)
                }
                sourceInformationMarkerEnd(composer)

                FeedbackToastPill(
                    ToastVariant.Error(clickHandler as () -> Unit),
                    null,
                    composer,
                    0,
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
