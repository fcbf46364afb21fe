/*
 * Exposes emptyLambda2 of ComposableSingletons_CorriereBottomDialogKt as a Function0 that returns
 * that call's result.
 */
package it.rcs.corriere.core.designsystem.components

// Adapted lambda for Function0<T>
class ComposableSingletons_CorriereBottomDialogKt_ExternalSyntheticLambda2() : Function0<Any?> {
    override operator fun invoke(): Any? {
        return ComposableSingletons_CorriereBottomDialogKt.emptyLambda2()
    }
}
