/*
 * Wraps saveSheetLambda10 of the SaveSheetContent singletons object as a reusable no-argument
 * function.
 */
package it.rcs.corriere.core.designsystem.components.saved

class ComposableSingletonsSaveSheetContentKtExternalSyntheticLambda10 : () -> Any {
    public override fun invoke(): Any {
        return `ComposableSingletons$SaveSheetContentKt`.saveSheetLambda10()
    }
}
