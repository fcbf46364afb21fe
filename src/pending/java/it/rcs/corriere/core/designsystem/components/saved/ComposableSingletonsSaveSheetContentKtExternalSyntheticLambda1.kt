/*
 * Wraps saveSheetLambda1 of the SaveSheetContent singletons object as a reusable no-argument
 * function.
 */
package it.rcs.corriere.core.designsystem.components.saved

class ComposableSingletonsSaveSheetContentKtExternalSyntheticLambda1 : () -> Any {
    public override fun invoke(): Any {
        return `ComposableSingletons$SaveSheetContentKt`.saveSheetLambda1()
    }
}
