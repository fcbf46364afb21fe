/*
 * Adapts lambda_557045099 of ComposableSingletons_CorriereBottomDialogKt to a Function2 with
 * untyped arguments.
 */
package it.rcs.corriere.core.designsystem.components

// Adapted lambda for Function2<T0, T1, T>
class ComposableSingletons_CorriereBottomDialogKt_ExternalSyntheticLambda13() : Function2<Any?, Any?, Any?> {
    override operator fun invoke(composer: Any?, changed: Any?): Any? {
        // The casts fail at run time unless the arguments are a non-null Composer and an Int.
        return ComposableSingletons_CorriereBottomDialogKt.lambda_557045099(composer as androidx.compose.runtime.Composer, changed as kotlin.Int)
    }
}
