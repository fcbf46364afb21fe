/*
 * Wraps saveSheetLambda101 of the SaveSheetContent singletons object as a reusable no-argument
 * function.
 */
package it.rcs.corriere.core.designsystem.components.saved

class ComposableSingletonsSaveSheetContentKtExternalSyntheticLambda101 : () -> Any {
    public override fun invoke(): Any {
        return `ComposableSingletons$SaveSheetContentKt`.saveSheetLambda101()
    }
}
