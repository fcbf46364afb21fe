/*
 * Passes its String argument unchanged to saveSheetLambda100 and returns that result, which may be
 * null.
 */
package it.rcs.corriere.core.designsystem.components.saved

class ComposableSingletonsSaveSheetContentKtExternalSyntheticLambda100 : Function1<String, Any?> {
    public override fun invoke(p0: String): Any? {
        return `ComposableSingletons$SaveSheetContentKt`.saveSheetLambda100(p0)
    }
}
